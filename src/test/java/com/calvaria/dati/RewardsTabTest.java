/*
 * Checks the quiz app's AdFragment rewards tab after a ZQDT login: its streak and gold, the draw,
 * lottery, red-packet and check-in entries, sign-in, recreation, and leaving while a load is under
 * way. A test that needs server state sets it first, through Api.post or AppServer's static
 * fields, and then calls open, which starts the tab screen on the right_icon tab. Entries that
 * play a video show a confirm dialog, and watchVideo taps it and advances the clock until it
 * closes. Results are read from the latest tip dialog, the next started intent or AppHelper
 * params.
 */
package com.calvaria.dati;

import static com.calvaria.dati.QuizTabs.started;
import static com.calvaria.dati.QuizTabs.tip;
import static com.calvaria.dati.QuizTabs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.dati.activity.MainActivity;
import com.calvaria.dati.fragment.AdFragment;
import com.calvaria.new_stepn.activity.ad.DaKaActivity;
import com.calvaria.new_stepn.activity.ad.HongBaoActivity;
import com.calvaria.new_stepn.activity.ad.JiuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.common.AppHelper;
import app.test.Api;
import server.AppServer;
import app.ui.util.TimeGuard;

/** The quiz's rewards tab, from the quiz app's start, against the server stand-in. */
@RunWith(app.test.AppRunner.class)
public class RewardsTabTest {
    private MainActivity main;
    private AdFragment tab;

    @Before
    public void setUp() throws Exception {
        Api.login(org.robolectric.RuntimeEnvironment.getApplication(), "ZQDT");
        // Zeroed before each test so a click time left behind by an earlier test cannot affect
        // this one's first tap.
        TimeGuard.lastClickTime = 0;
    }

    /**
     * Called inside each test, after its server setup, so the tab's first requests see that setup.
     */
    private void open() {
        main = QuizTabs.start(R.id.right_icon);
        tab = (AdFragment) main.adFragment;
    }

    /** Plays the confirm dialog's video. */
    private static void watchVideo() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps the confirm button of the latest dialog, then advances the main looper 600 ms so
        // the delayed work the tap posts runs; the dialog must be closed by then.
        dialog.findViewById(R.id.dialog_check).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showsStreakGoldSpinningIconsAndBanners() throws Exception {
        // Signing in before open makes the tab start with a one-day streak and 100 gold.
        Api.post(org.robolectric.RuntimeEnvironment.getApplication(), "/user/sign");
        Api.launch();
        open();
        assertEquals("连续答题 1 天", tab.continuousLoginText.getText().toString());
        assertEquals("金币 ：100", tab.goldText.getText().toString());
        // Both images must run the very same Animation object, the one held in iconAnimation.
        assertSame(tab.iconAnimation, tab.coinImage.getAnimation());
        assertSame(tab.iconAnimation, tab.bagImage.getAnimation());
        assertTrue(tab.bannerLayoutOne.getChildAt(0) instanceof ATBannerView);
        assertTrue(tab.bannerLayoutTwo.getChildAt(0) instanceof ATBannerView);
    }

    @Test
    public void drawWithChancesPlaysVideoThenShowsTheReward() {
        open();
        tab.drawEntry.performClick();
        watchVideo();
        assertEquals("恭喜您获取一次答题机会", tip());
    }

    @Test
    public void drawWithNoneLeftShowsTheLimit() throws Exception {
        // Zero draws apply only to this login; finally puts the count back to 5 even if the login
        // throws, so later tests start from 5.
        AppServer.drawTimes = 0;
        try {
            Api.login(org.robolectric.RuntimeEnvironment.getApplication(), "ZQDT");
        } finally {
            AppServer.drawTimes = 5;
        }
        open();
        tab.drawEntry.performClick();
        assertEquals("今日抽奖次数上限", tip());
        // The limit tip comes without the confirm dialog, so the latest dialog has no dialog_check
        // view.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_check));
    }

    @Test
    public void lotteryPaysOutAndOpensTheCashResult() throws Exception {
        open();
        tab.lotteryEntry.performClick();
        // peekNextStartedActivity polls without consuming, so the intent is still there for
        // getNextStartedActivity below.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(JiuActivity.class.getName(), intent.getComponent().getClassName());
        double num = intent.getDoubleExtra("num", 0);
        // The payout arrives as the double extra "num", between 0.1 and 1.0 inclusive.
        assertTrue(num >= 0.1 && num <= 1.0);
        // After this one lottery, the stored allowLTimes reads 2.
        assertEquals(2, AppHelper.getParam(main, "allowLTimes", 0));
    }

    @Test
    public void redPacketPlaysVideoThenOpensTheRain() {
        open();
        tab.hongBaoEntry.performClick();
        watchVideo();
        assertEquals(HongBaoActivity.class.getName(), started(main));
    }

    @Test
    public void restoredTabShowsStreakAndGold() {
        open();
        AdFragment again = QuizTabs.restored(AdFragment.class);
        // Without a sign-in, the restored tab shows a 0-day streak and 0 gold.
        assertEquals("连续答题 0 天", again.continuousLoginText.getText().toString());
        assertEquals("金币 ：0", again.goldText.getText().toString());
    }

    @Test
    public void leavingWhileTheVideoLoadsIsQuiet() {
        open();
        tab.lotteryEntry.performClick();
        // The screen is torn down right after the tap, before the video answers, and once the
        // looper idles no activity may have been started.
        QuizTabs.controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void checkInOpensTheList() {
        open();
        tab.dakaEntry.performClick();
        assertEquals(DaKaActivity.class.getName(), started(main));
    }

    @Test
    public void signInWithEnoughStepsCreditsGold() throws Exception {
        // 2500 steps are stored before open; the next test stores none.
        AppHelper.setParam(org.robolectric.RuntimeEnvironment.getApplication(), "step", 2500);
        open();
        tab.signButton.performClick();
        until(() -> (boolean) AppHelper.getParam(main, "sign", false));
        int gold = (int) AppHelper.getParam(main, "goldNum", 0);
        assertTrue(gold > 0);
        // The gold text is the gold, "=", the gold divided by 100 as a float, and the suffix; for
        // 100 gold it reads "100=1.0元".
        assertEquals(gold + "=" + gold / 100.0F + "元", tab.goldText.getText().toString());
        assertEquals("今日已答题", tab.signButton.getText().toString());
        // Once signed, the button is also made unclickable.
        assertFalse(tab.signButton.isClickable());
        assertEquals("领取成功", tip());
    }

    @Test
    public void signInWithFewStepsWatchesAVideoFirst() throws Exception {
        open();
        tab.signButton.performClick();
        until(() -> (boolean) AppHelper.getParam(main, "sign", false));
        assertEquals("今日已答题", tab.signButton.getText().toString());
    }
}
