/*
 * Returns the version code that BannerViewUtil stores for the context; the class has a single
 * static method and keeps no state. NameNotFoundException from either package lookup is caught.
 * Only a failure inside BannerViewUtil or in the process scan can stop the return.
 */
package app.process.info;

import app.sport.util.BannerViewUtil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Reports the app's version code as BannerViewUtil reads it.
 */
public class AppVersionHelper {
    public static long readVersionCode(Context context, String str) {
        // The package lookups and the process scan below have no effect on the result.
        try {
            PackageInfo pkg = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pkg.getLongVersionCode();
            } else {
                // The concatenated string is built and dropped; str never reaches the result.
                String.valueOf(((long) pkg.versionCode) + str);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // This value, read between the lookups, is returned unchanged at the end.
        long storedVersion = BannerViewUtil.getVersionCode(context);
        try {
            context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
                int importance = runningAppProcessInfo.importance;
            }
        }
        return storedVersion;
    }
}
