/*
 * Static helpers shared across screens: typed reads and writes of one private SharedPreferences
 * file, toasts and simple dialogs, the invite-code POST, version lookup, an MD5 request signature,
 * a zero-padded date tag, loading asset text, and line-chart axis styling. setParam and getParam
 * choose the putter or getter by the runtime type of the value or the default. A key must
 * therefore be read with a default of the same type it was written with. confirmCode reads the
 * stored "token" through getParam to build its Authorization header. Version lookup, signing and
 * asset reading swallow any exception and return an empty string.
 */
package app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

import app.util.SignatureUtil;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;

/**
 * Preferences kept by value type, toasts, tip dialogs, version name, request sign, date tag, assets,
 * and the run charts' axis setup.
 */
public class AppHelper {
    /**
     * Name of the single preferences file behind every read and write here; changing it leaves
     * values saved under the old name unreachable.
     */
    public static final String FILE_NAME = "share_data";

    /**
     * Uses the application context so the returned preferences hold no activity; MODE_PRIVATE
     * keeps the file to this app.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value with the putter that matches its runtime type. Any other type, Double or null
     * included, is stored as its String.valueOf text, so null becomes "null" and 1.5d becomes
     * "1.5". apply() writes asynchronously and returns at once.
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** Reads key with the type of defaultValue; a stored value of another type reads as defaultValue. */
    public static Object getParam(Context context, String key, Object defaultValue) {
        // The getter is chosen by defaultValue's type, not by what is stored. A null or non-boxed
        // default falls through to getString, with String.valueOf(defaultValue) as its default.
        SharedPreferences sp = prefs(context);
        try {
            if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
            if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
            if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
            if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
            return sp.getString(key, String.valueOf(defaultValue));
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void showToast(Context context, String msg) {
        // Short-length toast; it needs a context that can show UI and should run on the main
        // thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Tip dialog with message and one closing button; "" for no button. */
    public static void showDialog(Context context, String msg, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);
        // A null or empty label adds no button; the dialog can then still be closed by a back
        // press or an outside tap, since AlertDialog is cancelable by default.
        if (!TextUtils.isEmpty(button)) builder.setPositiveButton(button, null);
        builder.show();
    }

    /** Invite-code dialog's confirm (walk): sends the typed inviter's code; the dialog closes once the server takes it. */
    public static void confirmCode(android.widget.EditText editText, Context context, android.app.Dialog dialog, android.view.View view) {
        String code = editText.getText().toString().trim();
        // The text is trimmed first, so a code of only spaces counts as empty and is rejected with
        // a toast before any request is sent.
        if (code.isEmpty()) {
            showToast(context, "请输入邀请码");
            return;
        }
        // The confirm view is disabled while the request runs so repeated taps send one request;
        // both callbacks enable it again.
        view.setEnabled(false);
        com.lzy.okgo.model.HttpHeaders headers = new com.lzy.okgo.model.HttpHeaders();
        // Authorization carries the stored login token, or the empty-string default when none is
        // saved.
        headers.put("Authorization", getParam(context, "token", "").toString());
        headers.put("ac", "ZOULU");
        com.lzy.okgo.request.PostRequest request = new com.lzy.okgo.request.PostRequest("https://api.vendor.example/user/invite");
        request.headers.put(headers);
        request.params.put("invitationCode", code, new boolean[0]);
        com.lzy.okgo.callback.StringCallback<String> callback = new com.lzy.okgo.callback.StringCallback<String>() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {
                view.setEnabled(true);
                // The reply is parsed as a generic JsonObject. Code 100 means accepted; any other
                // code toasts the server's msg and leaves the dialog open for another try.
                com.google.gson.JsonObject reply = new com.google.gson.Gson().fromJson(s, com.google.gson.JsonObject.class);
                if (reply.get("code").getAsInt() == 100) {
                    showToast(context, "填写成功");
                    dialog.dismiss();
                } else {
                    showToast(context, reply.get("msg").getAsString());
                }
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                // On a network failure the button is re-enabled and the dialog stays open, so the
                // code can be sent again.
                view.setEnabled(true);
                showToast(context, "网络有点慢,请稍后重试");
            }
        };
        // The same StringCallback serves as both callback and converter, so the raw reply body
        // reaches onSuccess as the String s.
        request.mCallback = callback;
        request.mConverter = callback;
        new com.lzy.okgo.adapter.CacheCall<String>(request).execute(callback);
    }

    /**
     * Reads this app's own package info; any exception yields "" instead of a version name.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** "sign" header: MD5 hex of api path + user id + the app's signing certificate SHA1. */
    public static String createSign(Context context, String path, String userId) {
        try {
            // The path, the user id and the certificate SHA1 are joined with no separator before
            // hashing. Any exception returns "" rather than failing the caller.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((path + userId + SignatureUtil.getSha1(context)).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // b & 255 lifts the signed byte into 0..255 so %02x prints exactly two hex digits,
            // e.g. byte -1 prints "ff"; the 16 MD5 bytes give 32 characters.
            for (byte b : digest) sb.append(String.format("%02x", b & 255));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The record date tag, year-month-day. */
    public static String formatDate(int year, int month, int day) {
        // Month and day are zero-padded to two digits, so month 3 and day 7 print as "03" and
        // "07". The month is printed as passed, with no offset added. Locale.US keeps the digits
        // ASCII.
        return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
    }

    /**
     * Reads the whole named asset into memory and decodes it as UTF-8. A missing asset or read
     * error gives "".
     */
    public static String readAsset(String name, Context context) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes the stream
            // even when reading throws.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The x axis as the sibling bar charts set it: bottom, dashed grey grid, grey labels. */
    public static void initXAxis(LineChart chart, boolean enabled) {
        XAxis xAxis = chart.getXAxis();
        // enabled only sets whether the axis shows; the styling below is applied either way.
        xAxis.setEnabled(enabled);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.GRAY);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(3f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setAvoidFirstLastClipping(true);
        // Dash length 10, gap 10, phase 0.
        xAxis.enableGridDashedLine(10f, 10f, 0f);
    }

    public static void initLeftAxis(LineChart chart) {
        // Hides the left y axis entirely.
        chart.getAxisLeft().setEnabled(false);
    }

    public static void initRightAxis(LineChart chart) {
        // Hides the right y axis too, leaving no y axis drawn.
        chart.getAxisRight().setEnabled(false);
    }
}
