/*
 * Reply shape: code and msg, plus data with an amount and an allowLTimes count.
 */
package app.response;

public class AdResponse {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public int amount;
        public int allowLTimes;
    }
}
