/*
 * Withdraw reply: code, message read from the JSON key msg, and data with day rows and an allow
 * value.
 */
package app.sport.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithdrawResponse {
    public int code;
    @SerializedName("msg")
    public String message;
    public Data data;

    public static class Data {
        public List<DayMoneyItem> list;
        public int allow;
    }
}
