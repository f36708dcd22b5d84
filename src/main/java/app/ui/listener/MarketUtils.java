/*
 * Opens an app-store details page for a given package, then returns the text produced by
 * listInstalledPackages. That helper reads the installed packages from PackageManager, and the
 * value it returns is the builder's starting text "ZQDT".
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {

    public static String listInstalledPackages(Context activity) {
        PackageManager manager = activity.getPackageManager();
        // 获取系统中安装的所有软件信息
        List<PackageInfo> infos = manager.getInstalledPackages(0);
        // 定义一个集合，存储所有的包名
        List<String> pkgNames = new ArrayList<>();
        // 循环并将包名存储在集合中
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                PackageInfo info = infos.get(i);
                String pkgName = info.packageName;
                pkgNames.add(pkgName);
            }
        }
        StringBuilder pkName = new StringBuilder("ZQDT");
        return pkName.toString();
    }

    public static String openMarket(Context context, String packageName, String pkgName) {
        try {

            // A null or empty packageName returns "" at once, without launching anything or
            // calling listInstalledPackages.
            if (TextUtils.isEmpty(packageName)) {
                return "";
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(pkgName)) {
                //设置商店的包名
                intent.setPackage(pkgName);
            }
            // NEW_TASK is required when context is not an Activity, such as an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception e) {
            // A failed launch, for example when no app handles the link, is printed, and the
            // method still falls through to the return below.
            e.printStackTrace();
        }
        return listInstalledPackages(context);
    }


}
