/*
 * Base activity that holds one pending permission request and runs its callback only when the
 * request code matches and every requested permission is now granted. A denial does nothing, and
 * the requester stays set. Subclasses can override onPermissionResult, which runs when an activity
 * result arrives with code 401.
 */
package com.calvaria.new_stepn.permission;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionRequester;
import app.permission.PermissionUtils;

public abstract class PermissionActivity extends AppCompatActivity {
    public PermissionRequester permissionRequester;

    /** A screen's pending request: once its permissions are granted, its callback runs. */
    public void setPermissionRequest(PermissionRequester requester) {
        // Replaces any earlier requester; only the latest one is checked when results arrive.
        permissionRequester = requester;
    }

    public void onPermissionResult() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 401) {
            onPermissionResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback runs only when all three checks pass, so a partial grant or a different
        // request code leaves it uncalled.
        if (permissionRequester != null && requestCode == PermissionRequester.PermissionRequest.getRequestCode(permissionRequester.request)
                && PermissionUtils.hasPermissions(this, permissionRequester.request.permissions)) {
            permissionRequester.request.callback.onPermissionsReady();
        }
    }
}
