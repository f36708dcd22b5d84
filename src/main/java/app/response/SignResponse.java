/*
 * Gson shape with a code and a nested gold count; both are private and read through getters.
 */
package app.response;

public class SignResponse {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int gold;

        public int getGold() {
            return gold;
        }
    }
}
