/*
 * Checks AdFragment, the ad tab of the com.calvaria.kuai app, started through Tabs on the
 * right_icon tab. setUp calls Api.start and zeroes ClickThrottle.lastClickTime, so only tests that
 * call Api.login act as a logged-in user; stepGridServerErrorIsToasted shows that without a login
 * the step request fails. Each entry is tapped, and the result is read from AppHelper params, the
 * latest alert dialog, the next started intent or the rewardVideoAd field. Two tests recreate the
 * tab, one of them while the step reply is held back by a lock on AppServer.class.
 */
package com.calvaria.kuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.common.AppHelper;
import app.test.Api;
import app.util.ClickThrottle;

import com.calvaria.kuai.activity.ad.ChouActivity;
import com.calvaria.kuai.activity.ad.DaKaActivity;
import com.calvaria.kuai.activity.ad.JiuActivity;
import com.calvaria.kuai.fragment.AdFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;

@RunWith(app.test.AppRunner.class)
public class AdTabTest {
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Api.start, not a login: tests that need a logged-in user call Api.login themselves.
        Api.start();
        // Zeroed so a click time left by an earlier test does not affect this one's first tap.
        ClickThrottle.lastClickTime = 0;
    }

    /**
     * Starts a new tab screen on each call and returns its AdFragment.
     */
    AdFragment tab() {
        return Tabs.start(R.id.right_icon).adFragment;
    }

    /**
     * Consumes and returns the next intent started by the tab's activity, or null if there is
     * none.
     */
    Intent next(AdFragment tab) {
        return shadowOf(tab.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void goldVideoCreditsTen() throws Exception {
        Api.login(context, "ZQDZK");
        AdFragment tab = tab();
        tab.goldLayout.performClick();
        // The reward is credited later, so poll until goldNum reaches exactly 10.
        Tabs.until(() -> (int) AppHelper.getParam(context, "goldNum", 0) == 10);
        TextView reward = ShadowAlertDialog.getLatestDialog().findViewById(R.id.reward_text);
        assertEquals("10", reward.getText().toString());
    }

    @Test
    public void goldVideoStopsAtTheDailyLimit() {
        AdFragment tab = tab();
        tab.goldLayout.performClick();
        // A second entry is tapped right after the first; afterwards no video ad is held and an
        // alert dialog is shown.
        tab.hongBaoLayout.performClick();
        assertNull(tab.rewardVideoAd);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lotteryOpensTheCashResult() throws Exception {
        Api.login(context, "ZQDZK");
        AdFragment tab = tab();
        tab.hongBaoLayout.performClick();
        // A one-element array lets the lambda keep the intent it polled, since next consumes it
        // and captured locals must be effectively final.
        Intent[] started = new Intent[1];
        Tabs.until(() -> (started[0] = next(tab)) != null);
        assertEquals(JiuActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(2, (int) AppHelper.getParam(context, "allowLTimes", 0));
        double num = started[0].getDoubleExtra("num", 0);
        assertTrue(num > 0);
        // Built from the started intent, JiuActivity shows num followed by the suffix, so 0.5
        // reads "0.5元".
        JiuActivity jiu = Robolectric.buildActivity(JiuActivity.class, started[0]).setup().get();
        assertEquals(num + "元", jiu.amountView.getText().toString());
    }

    @Test
    public void lotteryServerErrorIsShown() throws Exception {
        Api.login(context, "ZQDZK");
        // Posting /cancel after the login makes the lottery request fail, and its error message is
        // shown in an alert dialog.
        Api.post(context, "/cancel");
        AdFragment tab = tab();
        tab.hongBaoLayout.performClick();
        Tabs.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void wheelVideoOpensTheWheel() throws Exception {
        AdFragment tab = tab();
        tab.chouLayout.performClick();
        Intent[] started = new Intent[1];
        Tabs.until(() -> (started[0] = next(tab)) != null);
        assertEquals(ChouActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void checkInOpensTheList() {
        AdFragment tab = tab();
        tab.checkInLayout.performClick();
        assertEquals(DaKaActivity.class.getName(), next(tab).getComponent().getClassName());
    }

    @Test
    public void stepGridIsFilled() throws Exception {
        Api.login(context, "ZQDZK");
        AdFragment tab = tab();
        Tabs.until(() -> tab.recyclerView.getAdapter() != null);
        // The step grid holds five items.
        assertEquals(5, tab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void stepGridShowsTheSignInStreak() throws Exception {
        Api.login(context, "ZQDZK");
        Api.post(context, "/user/sign");
        AdFragment tab = tab();
        // Rows exist only after the adapter is set and the list is laid out, so poll for them.
        Tabs.until(() -> tab.recyclerView.getChildCount() > 0);
        // After one sign-in, the first item's tv_status shows a one-day streak.
        assertEquals("已连续签到1天", ((TextView) tab.recyclerView.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void tabSurvivesRecreation() {
        // Without a login, the restored tab shows 0 total gold.
        assertEquals("总金币 ：0", Tabs.restored(R.id.right_icon, AdFragment.class).goldText.getText().toString());
    }

    @Test
    public void recreatedWhileTheStepReplyIsOnItsWayFillsTheRestoredGrid() throws Exception {
        Api.login(context, "ZQDZK");
        AdFragment tab;
        // The server stand-in answers a signed-in request only under its lock: held, the first tab's reply comes after the recreate.
        synchronized (AppServer.class) {
            tab = Tabs.restored(R.id.right_icon, AdFragment.class);
        }
        // Once the lock is released the held reply arrives, and the restored tab's grid must still
        // end up with all five items.
        Tabs.until(() -> tab.recyclerView.getAdapter() != null);
        Api.settle();
        assertEquals(5, tab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void stepGridServerErrorIsToasted() throws Exception {
        // No login here, so the step request fails and its error is toasted.
        tab();
        Tabs.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signWith2000StepsNeedsNoVideo() throws Exception {
        Api.login(context, "ZQDZK");
        // 2000 is the boundary: at 2000 steps sign-in needs no video, so rewardVideoAd stays null
        // and 100 gold is credited.
        AppHelper.setParam(context, "step", 2000);
        AdFragment tab = tab();
        tab.signButton.performClick();
        Tabs.until(() -> (boolean) AppHelper.getParam(context, "sign", false));
        assertNull(tab.rewardVideoAd);
        assertEquals(100, (int) AppHelper.getParam(context, "goldNum", 0));
        assertEquals("今日已签到", tab.signButton.getText().toString());
    }

    @Test
    public void signUnder2000StepsWatchesAVideo() throws Exception {
        Api.login(context, "ZQDZK");
        // One step below, at 1999, a video ad is loaded before the sign-in, and the total gold
        // still shows 100.
        AppHelper.setParam(context, "step", 1999);
        AdFragment tab = tab();
        tab.signButton.performClick();
        Tabs.until(() -> (boolean) AppHelper.getParam(context, "sign", false));
        assertNotNull(tab.rewardVideoAd);
        assertEquals("总金币 ：100", tab.goldText.getText().toString());
    }
}
