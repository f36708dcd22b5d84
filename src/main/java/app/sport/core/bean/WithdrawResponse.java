package app.sport.core.bean;

import com.google.gson.annotations.SerializedName;

public class WithdrawResponse {
    public int code;
    @SerializedName("msg")
    public String message;
}
