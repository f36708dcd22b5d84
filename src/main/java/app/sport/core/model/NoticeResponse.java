/*
 * Notice reply: a code, plus a notice text and an updateUrl.
 */
package app.sport.core.model;

public class NoticeResponse {
    public int code;
    public Data data;

    public static class Data {
        public String notice;
        public String updateUrl;
    }
}
