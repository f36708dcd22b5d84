/*
 * One-method callback that callers implement to continue once permissions are handled.
 */
package app.sport.core.callback;

public interface PermissionCallback {
    void onPermissionsHandled();
}
