/*
 * Small static wrappers for network and ad code: error-level logging, builders for a StringBuilder
 * and a two-entry HttpHeaders, and Gson parsing that logs a line first. parseResponse logs, then
 * delegates to fromJson, which builds a new Gson on each call.
 */
package app.common.util.log;

import android.util.Log;

import com.anythink.core.api.AdError;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpHeaders;

/**
 * Ad error logging, message builders, header sets and logged Gson parsing.
 */
public class AdLogger {

    public static void logError(AdError adError, StringBuilder message, String tag) {
        // Appends the ad error's full info to the caller's builder in place, so that builder is
        // changed by the call.
        Log.e(tag, message.append(adError.getFullErrorInfo()).toString());
    }

    public static void logError(String prefix, int code, String middle, String msg, String tag) {
        Log.e(tag, prefix + code + middle + msg);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static HttpHeaders buildHeaders(String k1, String v1, String k2, String v2) {
        HttpHeaders headers = new HttpHeaders();
        headers.put(k1, v1);
        headers.put(k2, v2);
        return headers;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    public static <T> T parseResponse(String tag, String log, String json, Class<T> cls) {
        Log.e(tag, log);
        return fromJson(json, cls);
    }
}
