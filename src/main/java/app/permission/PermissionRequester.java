package app.permission;

import app.util.RuntimePermissions;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Asks only for the permissions in the request that are not yet granted, then reports through the
 * callback.
 */
public class PermissionRequester {
    public PermissionRequest request;

    public static class PermissionRequest {
        public FragmentActivity activity;
        public PermissionTask callback;
        public String[] permissions;
        /**
         * Defaults to 400 unless it is changed before requestPermissions is called.
         */
        public int requestCode = 400;

        public PermissionRequest(Activity activity, RequestMarker marker) {
            this.activity = (FragmentActivity) activity;
        }

        public static int getRequestCode(PermissionRequest permissionRequest) {
            return permissionRequest.requestCode;
        }
    }

    public final void requestPermissions() {
        boolean z;
        FragmentActivity fragmentActivity = this.request.activity;
        String[] strArr = this.request.permissions;
        // On platforms without runtime permissions, the callback runs at once with no prompt.
        if (PermissionUtils.hasPermissions(fragmentActivity, strArr) || !RuntimePermissions.isSupported()) {
            this.request.callback.onPermissionsReady();
            return;
        }
        // Collect the permissions that are not granted yet.
        ArrayList arrayList = new ArrayList();
        for (String str : strArr) {
            try {
                // A value of 0 is PackageManager.PERMISSION_GRANTED.
                if (ContextCompat.checkSelfPermission(fragmentActivity, str) == 0) {
                    z = true;
                } else {
                    z = false;
                }
            } catch (RuntimeException e) {
                z = false;
            }
            if (!z) {
                arrayList.add(str);
            }
        }
        String[] strArr3 = new String[arrayList.size()];
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            strArr3[i] = (String) arrayList.get(i);
        }
        // If every permission turns out to be granted, the callback runs without a prompt.
        if (strArr3.length == 0) {
            this.request.callback.onPermissionsReady();
        } else {
            // The grant result comes back through the activity's onRequestPermissionsResult with
            // requestCode.
            ActivityCompat.requestPermissions(this.request.activity, strArr3, this.request.requestCode);
        }
    }

    public void execute(@NonNull PermissionRequester permissionRequester) {
        permissionRequester.requestPermissions();
    }
}
