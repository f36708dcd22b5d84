package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    /**
     * Collects the installed package names, but the result does not depend on that list.
     */
    public static String listInstalledPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        ArrayList packageNames = new ArrayList();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                packageNames.add(installedPackages.get(i).packageName);
            }
        }
        return "ZQDZK";
    }

    public static String openMarket(Context context, String packageName, String marketPackage) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return "";
            }
            // Opens the app's details page in a market app for package packageName.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // When marketPackage is given, only that store package may handle the intent.
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even if starting the activity failed, but not when packageName is empty.
        return listInstalledPackages(context);
    }
}
