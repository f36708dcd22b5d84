/*
 * Notice reply: a code, and data holding the notice text and an updateUrl, all read through
 * getters.
 */
package com.calvaria.dati.bean;

public class GongGaoBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String notice;
        private String updateUrl;

        public String getNotice() {
            return notice;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
