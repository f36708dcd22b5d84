/*
 * Server reply whose data carries a gold count; msg is read through getMessage.
 */
package app.step.sport.model;

public class StepResponse {
    public int code;
    private String msg;
    public Data data;

    public String getMessage() {
        return msg;
    }

    public static class Data {
        public int gold;
    }
}
