/*
 * Holds the fine and coarse location permissions, requested together as one array.
 */
package app.permission;

public interface PermissionConstants {
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
}
