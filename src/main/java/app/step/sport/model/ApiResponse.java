/*
 * Server reply: a code, a msg, and data with amount and allowLTimes.
 */
package app.step.sport.model;

public class ApiResponse {
    public int code;
    public String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int amount;
        public int allowLTimes;
    }
}
