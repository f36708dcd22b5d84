/*
 * Reply with a code and a msg, read through getters.
 */
package com.calvaria.dati.bean;

public class TiXianBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
