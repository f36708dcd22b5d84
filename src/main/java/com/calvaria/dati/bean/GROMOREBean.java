/*
 * Holds type, appCode and userId, written through setters; the class has no getters.
 */
package com.calvaria.dati.bean;

public class GROMOREBean {
    private String type, appCode, userId;

    public void setType(String type) {
        this.type = type;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
