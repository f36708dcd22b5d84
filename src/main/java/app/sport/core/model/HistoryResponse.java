/*
 * History reply: a code plus two StepRecord lists, one under the key step and one under the key
 * gold.
 */
package app.sport.core.model;

import java.util.List;

public class HistoryResponse {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<StepRecord> step;
        public List<StepRecord> gold;
    }
}
