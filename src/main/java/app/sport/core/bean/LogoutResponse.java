/*
 * Gson shape carrying just the reply code.
 */
package app.sport.core.bean;

public class LogoutResponse {
    public int code;
}
