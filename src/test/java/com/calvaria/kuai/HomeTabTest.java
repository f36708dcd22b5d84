/*
 * Checks MainActivity's home tab against the test server: the first-run reminder and its stored
 * flag, a sign-in button whose label changes only after the server answers, a list adapter kept
 * across recreation, and a server notice shown as an alert. Each test starts logged in, with the
 * click throttle's static time reset.
 */
package com.calvaria.kuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;

import app.common.AppHelper;
import app.test.Api;
import app.util.ClickThrottle;

import com.calvaria.kuai.activity.MainActivity;
import com.calvaria.kuai.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

@RunWith(app.test.AppRunner.class)
public class HomeTabTest {
    @Before
    public void login() throws Exception {
        Api.login(RuntimeEnvironment.getApplication(), "ZQDZK");
        // lastClickTime is static, so zeroing it keeps the time of a click from an earlier test
        // from carrying into this one.
        ClickThrottle.lastClickTime = 0;
    }

    @Test
    public void firstRunShowsTheReminderOnce() {
        // No "first" param is set here, so the reminder dialog shows and the flag is then stored
        // as "1".
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertEquals("1", AppHelper.getParam(RuntimeEnvironment.getApplication(), "first", ""));
    }

    @Test
    public void videoSignsIn() throws Exception {
        HomeFragment home = Tabs.start(R.id.home).homeFragment;
        home.signButton.performClick();
        // Tabs.until polls up to 1000 times, sleeping 10 ms and idling the main looper between
        // tries, so the server's reply is delivered before the label is read.
        Tabs.until(() -> (boolean) AppHelper.getParam(home.context, "sign", false));
        assertEquals("今日已领取", home.signButton.getText().toString());
    }

    @Test
    public void tabSurvivesRecreation() {
        assertNotNull(Tabs.restored(R.id.home, HomeFragment.class).recyclerView.getAdapter());
    }

    @Test
    public void noticeIsShown() throws Exception {
        // AppServer.notice is static, so the finally block puts it back to empty for every later
        // test.
        AppServer.notice = "今晚维护";
        try {
            Tabs.start(R.id.home);
            Tabs.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("今晚维护", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        } finally {
            AppServer.notice = "";
        }
    }
}
