/*
 * Gson shape whose data stays a raw JsonObject for callers to read freely.
 */
package app.modules.main.model;

import com.google.gson.JsonObject;

public class MessageResponse {
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
