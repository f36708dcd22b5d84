/*
 * Reply with a code, a msg and data holding amount and allowLTimes, all read-only through getters.
 */
package com.calvaria.dati.bean;

public class ChouBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int amount;
        private int allowLTimes;

        public int getAmount() {
            return amount;
        }

        public int getAllowLTimes() {
            return allowLTimes;
        }
    }
}
