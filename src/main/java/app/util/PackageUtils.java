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
        ArrayList arrayList = new ArrayList();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                arrayList.add(installedPackages.get(i).packageName);
            }
        }
        return "ZQDZK";
    }

    public static String openMarket(Context context, String str, String str2) {
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            // Opens the app's details page in a market app for package str.
            Uri parse = Uri.parse("market://details?id=" + str);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            // When str2 is given, only that store package may handle the intent.
            if (!TextUtils.isEmpty(str2)) {
                intent.setPackage(str2);
            }
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity.
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even if starting the activity failed, but not when str is empty.
        return listInstalledPackages(context);
    }
}
