/*
 * Reply with a code and data whose gold count is read through getGold.
 */
package com.calvaria.dati.bean;

public class QianDaoBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int gold;

        public int getGold() {
            return gold;
        }
    }
}
