/*
 * Base for work that runs once required permissions are held; canSkip defaults to false.
 */
package app.permission;

public abstract class PermissionTask {
    public boolean canSkip() {
        return false;
    }

    public abstract void onPermissionsReady();
}
