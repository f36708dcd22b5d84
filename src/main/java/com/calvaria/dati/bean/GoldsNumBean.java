/*
 * Reply of which only the integer code is kept.
 */
package com.calvaria.dati.bean;

public class GoldsNumBean {
    private int code;

    public int getCode() {
        return code;
    }
}
