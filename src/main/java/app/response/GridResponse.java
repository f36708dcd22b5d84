/*
 * List reply: code, msg and data.list of DayMoneyItem rows. Gson fills the private fields by
 * reflection, and callers read them through getters.
 */
package app.response;

import app.sport.core.bean.DayMoneyItem;

import java.util.List;

public class GridResponse {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<DayMoneyItem> list;
    }
}
