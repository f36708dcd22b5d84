package app.tools.common.util;

import android.util.Log;

import java.util.Arrays;

public class LogUtils {
    public static final String TAG = "LogUtils";

    public static void d(Object... contents) {
        Log.d(TAG, Arrays.deepToString(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, Arrays.deepToString(contents));
    }
}
