/*
 * Gson shape that reads just the code field of a reply.
 */
package app.sport.core.model;

public class BaseResponse {
    private int code;

    public int getCode() {
        return code;
    }
}
