/*
 * Checks PermissionRequester with the location permission group. With coarse location granted,
 * only fine location is requested, under request code 400, and the callback does not run. After
 * fine location is granted too, a second requestPermissions call runs the callback at once.
 */
package app.permission;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.test.AppRunner;

@RunWith(AppRunner.class)
public class PermissionRequesterTest {
    @Test
    public void asksOnlyForMissingPermissionsAndRunsAtOnceWhenAllAreGranted() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Robolectric grants app permissions through the application's shadow. Granting only
        // coarse here makes the request partial.
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        // A one-element array lets the anonymous callback set a flag that the test can read
        // afterwards.
        boolean[] ready = {false};
        PermissionRequester.PermissionRequest request = new PermissionRequester.PermissionRequest(activity, null);
        request.permissions = PermissionConstants.LOCATION_PERMISSIONS;
        request.callback = new PermissionTask() {
            @Override
            public void onPermissionsReady() {
                ready[0] = true;
            }
        };
        PermissionRequester requester = new PermissionRequester();
        requester.request = request;

        requester.requestPermissions();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        assertEquals(400, asked.requestCode);
        // The callback must not run while any permission is still missing.
        assertFalse(ready[0]);

        shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // No grant result is fed back to the requester; the second call itself sees every
        // permission granted and runs the callback.
        requester.requestPermissions();
        assertTrue(ready[0]);
    }
}
