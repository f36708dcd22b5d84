package app.step.sport.model;

public class StepResponse {
    public int code;
    private String msg;

    public String getMessage() {
        return msg;
    }
}
