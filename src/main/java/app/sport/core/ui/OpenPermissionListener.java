/*
 * Dialog click listener: whichever button it is attached to opens the app's settings page.
 */
package app.sport.core.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens this app's system settings page, where the denied permission can be granted.
 */
public class OpenPermissionListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OpenPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI picks this app's own details page; request code 401 lets
        // onActivityResult tell this return apart.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 401);
    }
}
