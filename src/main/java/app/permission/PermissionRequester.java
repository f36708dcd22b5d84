/*
 * Asks Android for runtime permissions on behalf of a PermissionRequest, then runs its
 * PermissionTask once they are held. The request's activity, permissions and callback must all be
 * set before requestPermissions is called. If every permission is already held, or
 * RuntimePermissions reports no support, the callback runs at once. Otherwise only the missing
 * permissions go to the system dialog under requestCode. The result is delivered to the activity,
 * not to this class.
 */
package app.permission;

import app.util.RuntimePermissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class PermissionRequester {
    public PermissionRequest request;

    public static class PermissionRequest {
        public FragmentActivity activity;
        public PermissionTask callback;
        public String[] permissions;
        public int requestCode = 400;

        /**
         * Casts to FragmentActivity, so any other Activity throws ClassCastException; callback and
         * permissions stay null until the caller sets them.
         */
        public PermissionRequest(Activity activity, RequestMarker marker) {
            this.activity = (FragmentActivity) activity;
        }

        public static int getRequestCode(PermissionRequest permissionRequest) {
            return permissionRequest.requestCode;
        }
    }

    public final void requestPermissions() {
        boolean granted;
        FragmentActivity activity = this.request.activity;
        String[] permissions = this.request.permissions;
        if (PermissionUtils.hasPermissions(activity, permissions) || !RuntimePermissions.isSupported()) {
            this.request.callback.onPermissionsReady();
            return;
        }
        // Collect the permissions that are not granted yet.
        ArrayList notGranted = new ArrayList();
        for (String permission : permissions) {
            try {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }
            } catch (RuntimeException e) {
                granted = false;
            }
            if (!granted) {
                notGranted.add(permission);
            }
        }
        String[] notGrantedArray = new String[notGranted.size()];
        int size = notGranted.size();
        for (int i = 0; i < size; i++) {
            notGrantedArray[i] = (String) notGranted.get(i);
        }
        // An empty list means every check passed, so the task runs without a dialog.
        if (notGrantedArray.length == 0) {
            this.request.callback.onPermissionsReady();
        } else {
            ActivityCompat.requestPermissions(this.request.activity, notGrantedArray, this.request.requestCode);
        }
    }

    public void execute(@NonNull PermissionRequester permissionRequester) {
        permissionRequester.requestPermissions();
    }
}
