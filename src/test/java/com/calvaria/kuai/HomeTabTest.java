package com.calvaria.kuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;

import app.common.AppHelper;
import app.test.Api;
import app.util.ClickThrottle;

import com.calvaria.kuai.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

@RunWith(app.test.AppRunner.class)
public class HomeTabTest {
    @Before
    public void login() throws Exception {
        Api.login(RuntimeEnvironment.getApplication(), "ZQDZK");
        ClickThrottle.lastClickTime = 0;
    }

    @Test
    public void firstRunShowsTheReminderOnce() {
        Tabs.host(HomeFragment::new);
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertEquals("1", AppHelper.getParam(RuntimeEnvironment.getApplication(), "first", ""));
    }

    @Test
    public void videoSignsIn() throws Exception {
        AppHelper.setParam(RuntimeEnvironment.getApplication(), "first", "1");
        HomeFragment home = Tabs.host(HomeFragment::new);
        home.signButton.performClick();
        Tabs.until(() -> (boolean) AppHelper.getParam(home.context, "sign", false));
        assertEquals("今日已领取", home.signButton.getText().toString());
    }

    @Test
    public void noticeIsShown() throws Exception {
        AppHelper.setParam(RuntimeEnvironment.getApplication(), "first", "1");
        AppServer.notice = "今晚维护";
        try {
            Tabs.host(HomeFragment::new);
            Tabs.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("今晚维护", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        } finally {
            AppServer.notice = "";
        }
    }
}
