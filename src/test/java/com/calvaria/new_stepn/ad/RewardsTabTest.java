/*
 * Tests for the rewards tab of the tab screen. setUp zeroes ClickThrottle.lastClickTime and stores
 * the "first" flag. tab() opens MainActivity or takes one given, clicks right_icon, drains the
 * looper and clears started intents, so next() sees only what the test's own clicks start. until
 * polls for server replies, tip reads the latest alert message, and watchVideo plays the reward
 * dialog's video. The tests cover the header animation and banners, the draw, the red packet,
 * signing with and without 2000 steps, and per-account state after a logout.
 */
package com.calvaria.new_stepn.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import android.content.Context;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.activity.MainActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;
import com.calvaria.new_stepn.activity.ad.ChouActivity;
import com.calvaria.new_stepn.activity.ad.DaKaActivity;
import com.calvaria.new_stepn.activity.ad.JiuActivity;
import com.calvaria.new_stepn.fragment.AdFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.AppHelper;
import app.test.Api;
import app.test.AppRunner;
import app.util.ClickThrottle;

/** The rewards tab, opened from the walk app's tab screen, against the server stand-in. */
@RunWith(AppRunner.class)
public class RewardsTabTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Api.start();
        // Zeroing the shared last-click time left by earlier tests means clicks here are timed
        // from scratch.
        ClickThrottle.lastClickTime = 0;
        AppHelper.setParam(app, "first", "1");
    }

    private AdFragment tab() {
        return tab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private AdFragment tab(MainActivity main) {
        activity = main;
        activity.findViewById(R.id.right_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing intents started while the tab opened keeps next() limited to this test's
        // clicks.
        shadowOf(activity).clearNextStartedActivities();
        return activity.adFragment;
    }

    /**
     * Runs up to 1000 rounds of a 10 ms sleep plus a looper idle, about ten seconds, then asserts
     * the condition, so a timeout fails the test instead of passing silently.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String tip() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Plays the reward dialog's video. */
    private static void watchVideo() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The view_tree_lifecycle_owner view acts as the play button, and 600 ms of looper time
        // lets the video end so the dialog closes.
        dialog.findViewById(R.id.view_tree_lifecycle_owner).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void headerShowsSpinningIconsAndBanners() {
        AdFragment fragment = tab();
        assertNotNull(fragment.rotateAnimation);
        // One rotate animation object is shared by all four corner images.
        assertSame(fragment.rotateAnimation, fragment.imageTopLeft.getAnimation());
        assertSame(fragment.rotateAnimation, fragment.imageTopRight.getAnimation());
        assertSame(fragment.rotateAnimation, fragment.imageBottomLeft.getAnimation());
        assertSame(fragment.rotateAnimation, fragment.imageBottomRight.getAnimation());
        assertTrue(fragment.topBannerContainer.getChildAt(0) instanceof ATBannerView);
        assertTrue(fragment.bottomBannerContainer.getChildAt(0) instanceof ATBannerView);
    }

    @Test
    public void signedInUserDrawsAndSignsAndTheNextAccountGetsItsOwnDay() throws Exception {
        // A freshly signed-in account opens on a tab showing 0 signed days.
        AdFragment fragment = tab((MainActivity) Api.open(Api.signIn()));
        assertEquals("连续签到 0 天", fragment.signDaysText.getText().toString());
        fragment.layoutDraw.performClick();
        watchVideo();
        assertEquals(ChouActivity.class.getName(), next().getComponent().getClassName());
        fragment.layoutHongBao.performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent cash = next();
        assertEquals(JiuActivity.class.getName(), cash.getComponent().getClassName());
        // The red packet amount arrives as the num extra, between 0.1 and 1.0, and allowLTimes
        // reaches 2.
        double num = cash.getDoubleExtra("num", 0);
        assertTrue(num >= 0.1 && num <= 1.0);
        assertEquals(2, AppHelper.getParam(app, "allowLTimes", 0));
        fragment.signButton.performClick();
        until(() -> (Boolean) AppHelper.getParam(app, "sign", false));

        fragment = tab((MainActivity) Api.launch());
        assertEquals("连续签到 1 天", fragment.signDaysText.getText().toString());
        // Gold is the 100 for signing plus the packet amount in hundredths: num 0.35 gives 135,
        // shown as "135=1.35元".
        int gold = 100 + (int) Math.round(num * 100);
        assertEquals(gold + "=" + (float) gold / 100 + "元", fragment.goldText.getText().toString());
        assertFalse(fragment.signButton.isClickable());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.logoutView.performClick();
        // This confirms the logout, after which the next sign-in gets a new account with 0 gold, 0
        // days and a clickable sign button.
        ShadowDialog.getLatestDialog().findViewById(2131297771).performClick();
        fragment = tab((MainActivity) Api.open(Api.signIn()));
        assertEquals("0=0.0元", fragment.goldText.getText().toString());
        assertEquals("连续签到 0 天", fragment.signDaysText.getText().toString());
        assertTrue(fragment.signButton.isClickable());
    }

    @Test
    public void drawWithoutChancesShowsLimitTip() {
        AdFragment fragment = tab();
        fragment.layoutDraw.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without chances the draw only shows the limit tip and starts no activity.
        assertEquals("今日抽奖次数上限", tip());
        assertNull(next());
    }

    @Test
    public void redPacketServerErrorShowsItsMessage() throws Exception {
        Api.login(app, "ZOULU");
        // After posting to /cancel, the red-packet request is answered with an error whose message
        // appears in an alert.
        Api.post(app, "/cancel");
        AdFragment fragment = tab();
        fragment.layoutHongBao.performClick();
        until(() -> tip() != null);
        assertEquals("请重新登录", tip());
        assertNull(next());
    }

    @Test
    public void otherWaysPlaysVideoThenOpensCashResult() {
        AdFragment fragment = tab();
        fragment.layoutOther.performClick();
        watchVideo();
        assertEquals(JiuActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void checkInOpensHabitList() {
        tab().layoutDaKa.performClick();
        assertEquals(DaKaActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void signWith2000StepsSignsDirectly() throws Exception {
        Api.login(app, "ZOULU");
        AppHelper.setParam(app, "step", 2000);
        AdFragment fragment = tab();
        fragment.signButton.performClick();
        until(() -> (Boolean) AppHelper.getParam(app, "sign", false));
        // With 2000 steps, signing needs no video, so rewardVideoAd stays null and 100 gold shows
        // as "100=1.0元".
        assertNull(fragment.rewardVideoAd);
        assertEquals(100, AppHelper.getParam(app, "goldNum", 0));
        assertEquals("100=1.0元", fragment.goldText.getText().toString());
        assertEquals("今日已签到", fragment.signButton.getText().toString());
        assertFalse(fragment.signButton.isClickable());
        assertEquals("领取成功", tip());
    }

    @Test
    public void signUnder2000StepsWatchesVideoFirst() throws Exception {
        Api.login(app, "ZOULU");
        // 1999 is one step below the threshold, so the click sets rewardType to 12 and creates the
        // video ad before signing.
        AppHelper.setParam(app, "step", 1999);
        AdFragment fragment = tab();
        fragment.signButton.performClick();
        assertEquals(12, fragment.rewardType);
        until(() -> (Boolean) AppHelper.getParam(app, "sign", false));
        assertNotNull(fragment.rewardVideoAd);
        assertEquals(100, AppHelper.getParam(app, "goldNum", 0));
    }
}
