package app.sport.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device id and name for request headers, and the developer-mode/adb check.
 */
public class DeveloperModeChecker {

    /**
     * True when either developer options or USB debugging is on; a missing setting counts as off.
     */
    public static boolean isDeveloperMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0
                || Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    /** Stable per device build: derived from the build's fixed fields. */
    public static String getUuid() {
        // The same build fields always give the same id, so identical devices on one build share
        // it.
        String id = Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.DEVICE + Build.BOARD + Build.HARDWARE + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(id.getBytes()).toString();
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }
}
