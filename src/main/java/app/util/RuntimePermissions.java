/*
 * True from Android 6.0 (API 23), where dangerous permissions are granted at run time.
 */
package app.util;

import android.os.Build;

public class RuntimePermissions {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
