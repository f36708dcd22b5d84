/*
 * Gson shape holding only code and msg; getMessage returns msg.
 */
package app.response;

public class GoldResponse {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }
}
