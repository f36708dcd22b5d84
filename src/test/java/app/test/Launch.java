/*
 * Launch tests that subclasses run under their own app. With no stored session, the launcher path
 * ends on WelcomeActivity. With a session stored by Api.login, a launch replaces the token and
 * opens the package's MainActivity, and confirming logout from AboutActivity finishes that tab
 * screen.
 */
package app.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import app.common.AppHelper;

import com.calvaria.new_stepn.activity.WelcomeActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An app's start from its launcher, walk's launch router; each app's LaunchTest runs it in that app. */
public abstract class Launch {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void noSessionOpensTheConsentScreen() throws Exception {
        // Api.start sets up the local server only once per JVM; here it is needed only so the
        // launch's requests have somewhere to go.
        Api.start();
        assertTrue(Api.launch() instanceof WelcomeActivity);
    }

    @Test
    public void storedSessionIsRefreshedIntoTheAppsTabScreenWhichLogoutCloses() throws Exception {
        String token = Api.login(ctx, "ZOULU").get("token").getAsString();
        Activity tabs = Api.launch();
        assertEquals(ctx.getPackageName() + ".activity.MainActivity", tabs.getClass().getName());
        // A changed token shows that the launch refreshed the session instead of reusing the
        // stored one.
        assertNotEquals(token, AppHelper.getParam(ctx, "token", ""));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V 1.0", about.versionView.getText().toString());
        about.logoutView.performClick();
        ShadowDialog.getLatestDialog().findViewById(2131297771).performClick();
        // The tab screen opened by the launch must close when logout is confirmed from a separate
        // screen.
        assertTrue(tabs.isFinishing());
    }
}
