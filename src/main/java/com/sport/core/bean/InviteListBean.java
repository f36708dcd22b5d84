/*
 * Holds a parsed invite-list reply: a status code and a Data wrapper whose list carries YQItem
 * entries.
 */
package com.sport.core.bean;

import app.sport.core.bean.YQItem;

import java.util.List;

public class InviteListBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<YQItem> list;
    }
}
