/*
 * Drives the home fragment of a fully set-up MainActivity under Robolectric and checks what it
 * shows and stores: step-sensor counting, the step reward, video sign-in, the seven-day step and
 * gold charts, the notice and update dialogs, the first-run reminder, record totals, and banners.
 * Each test builds a fresh screen through open(), which idles the main looper so that posted UI
 * work has run before any assertion. Stored values go through AppHelper params, so a second open()
 * in the same test reads what the first screen saved. Server replies are awaited with until(),
 * which sleeps in real time between looper idles so that work finishing on other threads can post
 * its result.
 */
package com.calvaria.new_stepn.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import app.common.AppHelper;
import app.data.account.RealmSession;
import app.storage.PreferenceStore;
import app.test.Api;
import app.util.ClickThrottle;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.dati.bean.SportMotionRecord;
import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.activity.MainActivity;
import com.calvaria.new_stepn.fragment.run.DataFragment;
import com.calvaria.new_stepn.fragment.run.RunHistoryFragment;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(app.test.AppRunner.class)
public class HomeFragmentTest {
    /**
     * Application context used for every AppHelper param read and write and for system services,
     * so the screen and the assertions share one preference store.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Drops any PreferenceStore instance left by an earlier test so that this test starts
        // without it.
        PreferenceStore.instance = null;
        // A zero last-click time keeps the first click of this test from being swallowed as
        // following too soon after a click in the previous test.
        ClickThrottle.lastClickTime = 0;
        // With "first" already "1" the first-run reminder dialog stays closed;
        // firstRunReminderShowsOnceAndCloses clears it to make the dialog appear.
        AppHelper.setParam(app, "first", "1");
    }

    /**
     * Each call builds a new MainActivity and replaces controller, so later pause, stop or destroy
     * calls act on the most recent screen.
     */
    private HomeFragment open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get().homeFragment;
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep and a looper idle each round, about ten seconds in
     * all, then fails with the message if the condition is still false.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("no answer from the server stand-in", done.getAsBoolean());
    }

    /**
     * Resets the throttle before every click, so two clicks made in quick succession, as in the
     * reward test, both reach their listener.
     */
    private void click(android.view.View v) {
        ClickThrottle.lastClickTime = 0;
        v.performClick();
    }

    @Test
    public void stepDetectorRaisesTheCountWhichIsKeptOnPause() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sm).addSensor(detector);
        AppHelper.setParam(app, "step", 41);
        HomeFragment f = open();
        assertEquals("今日步数\n\n41 步", f.stepText.getText().toString().trim());
        // A step-detector event carries the value 1 for a single detected step.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[]{1f}).build());
        assertEquals("总步数\n\n42 步", f.stepText.getText().toString().trim());
        controller.pause();
        assertEquals(42, AppHelper.getParam(app, "step", 0));
        assertEquals("今日步数\n\n42 步", open().stepText.getText().toString().trim());
    }

    @Test
    public void stepListenerIsReleasedWithTheScreen() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
        HomeFragment f = open();
        // The listener is registered while the screen is up and must be gone after destroy, so the
        // sensor manager holds no reference to a dead fragment.
        assertTrue(shadowOf(sm).hasListener(f.stepListener));
        controller.pause().stop().destroy();
        assertFalse(shadowOf(sm).hasListener(f.stepListener));
    }

    @Test
    public void belowFiveThousandStepsTheRewardIsRefused() {
        // 4999 is one below the 5000-step threshold, so the click only shows the not-enough-steps
        // toast and isWithdrawPresenter stays false.
        AppHelper.setParam(app, "step", 4999);
        HomeFragment f = open();
        click(f.withdrawButton);
        shadowOf(getMainLooper()).idle();
        assertEquals("步数不够哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isWithdrawPresenter);
    }

    @Test
    public void fiveThousandStepsEarnTheRewardOnceADay() throws Exception {
        Api.login(app, "ZOULU");
        // Exactly 5000 steps qualifies: the first click credits 100 gold to both the label and the
        // stored goldNum, while a second click on the same day gets the already-claimed toast and
        // leaves the label at 100.
        AppHelper.setParam(app, "step", 5000);
        HomeFragment f = open();
        click(f.withdrawButton);
        until(() -> f.goldText.getText().toString().equals("100"));
        assertEquals(100, AppHelper.getParam(app, "goldNum", 0));
        click(f.withdrawButton);
        until(() -> "今日已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", f.goldText.getText().toString());
    }

    @Test
    public void signInByVideoCreditsGoldAndMarksToday() throws Exception {
        Api.login(app, "ZOULU");
        HomeFragment f = open();
        // Signing in credits 100 gold, stores "sign" as true and makes the sign view unclickable;
        // a second screen reads that state and attaches no click listener at all.
        click(f.signView);
        until(() -> f.signView.getText().toString().equals("今日已签到"));
        assertEquals("100", f.goldText.getText().toString());
        assertEquals(100, AppHelper.getParam(app, "goldNum", 0));
        assertEquals(true, AppHelper.getParam(app, "sign", false));
        assertFalse(f.signView.isClickable());

        HomeFragment again = open();
        assertEquals("今日已签到", again.signView.getText().toString());
        assertFalse(again.signView.isClickable());
        assertFalse(again.signView.hasOnClickListeners());
    }

    @Test
    public void sevenDaysFillTheStepAndGoldPages() throws Exception {
        Api.login(app, "ZOULU");
        // The logged-in user signs in through the server before the screen opens; the gold chart's
        // maximum of 100 is checked below.
        Api.post(app, "/user/sign");
        HomeFragment f = open();
        // The adapter is set only after the data arrives; the extra idle then lets the two page
        // fragments attach and build their charts.
        until(() -> f.viewPager.getAdapter() != null);
        shadowOf(getMainLooper()).idle();
        HomeFragment.DataPagerAdapter adapter = (HomeFragment.DataPagerAdapter) f.viewPager.getAdapter();
        assertEquals("运动数据", f.tabLayout.getTabAt(0).getText());
        assertEquals("金币数据", f.tabLayout.getTabAt(1).getText());
        // Seven entries, one for each of the seven days shown.
        assertEquals(7, ((DataFragment) adapter.fragments[0]).barChart.getData().getEntryCount());
        RunHistoryFragment gold = (RunHistoryFragment) adapter.fragments[1];
        assertEquals(7, gold.lineChart.getData().getEntryCount());
        assertEquals(100f, gold.lineChart.getData().getYMax(), 0f);
        assertTrue(f.waterWaveView.running);
        // A positive height shows that the wave view has been laid out, not merely started.
        assertTrue(f.waterWaveView.getHeight() > 0);
    }

    @Test
    public void noticeAndUpdateUrlAreOffered() throws Exception {
        Api.start();
        AppServer.notice = "今晚维护";
        // AppServer's notice and update URL are static, so the finally block resets them even when
        // the wait fails and later tests see neither.
        AppServer.updateUrl = "http://127.0.0.1:9/new.apk";
        try {
            open();
            // Two dialogs are expected: the notice first, at index 0, and the update offer last.
            until(() -> ShadowDialog.getShownDialogs().size() == 2);
        } finally {
            AppServer.notice = "";
            AppServer.updateUrl = "";
        }
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("今晚维护", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getMessage().toString());
        // Accepting the update enqueues one download and shows the downloading toast.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("新版本下载中...", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Marking the queued request successful and broadcasting download completion makes the app
        // start an ACTION_VIEW intent that points at the downloaded package through the file
        // provider.
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(getMainLooper()).idle();
        Intent install = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.calvaria.new_stepn.fileProvider/update/com.calvaria.new_stepn/files/zlzq.apk", install.getDataString());
    }

    @Test
    public void firstRunReminderShowsOnceAndCloses() {
        // An empty "first" value makes the reminder open; its close button hides it and stores
        // "1", so the next screen opens no new dialog and the latest dialog stays the same object.
        AppHelper.setParam(app, "first", "");
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_permission_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", AppHelper.getParam(app, "first", ""));
        open();
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        AppHelper.setParam(app, "first", "");
        open();
        Dialog again = ShadowDialog.getLatestDialog();
        // Clicking the description view also closes the reminder.
        again.findViewById(R.id.tv_permission_description).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void resumeShowsGoldAndTheUsersRecordTotals() {
        // Two records belong to user 960001 and one to 960002, so only the first two count:
        // distance 1500 + 2250 = 3750 shown as "3.75", a count of "2", and duration 90 + 45 = 135
        // shown as "2.25"; gold is "0" because no goldNum was stored.
        AppHelper.setParam(app, "userId", "960001");
        new RealmSession().mainRealm.executeTransaction(realm -> {
            for (long[] r : new long[][]{{960001, 1500, 90}, {960001, 2250, 45}, {960002, 9000, 600}}) {
                SportMotionRecord record = new SportMotionRecord();
                record.startTime = System.nanoTime();
                record.master = (int) r[0];
                record.distance = r[1];
                record.duration = r[2];
                realm.copyToRealmOrUpdate(record);
            }
        });
        HomeFragment f = open();
        assertEquals("0", f.goldText.getText().toString());
        assertEquals("3.75", f.distanceText.getText().toString());
        assertEquals("2", f.countText.getText().toString());
        assertEquals("2.25", f.durationText.getText().toString());
    }

    @Test
    public void bannersAndWinnersTickerAreShown() {
        HomeFragment f = open();
        assertTrue(f.baselineBanner.getChildAt(0) instanceof ATBannerView);
        assertTrue(f.barrierBanner.getChildAt(0) instanceof ATBannerView);
        assertEquals(11, f.noticeLayout.getChildCount());
        assertEquals("用户 158998***完成目标 提现1000元", ((android.widget.TextView) f.noticeLayout.getChildAt(0)).getText().toString());
    }
}
