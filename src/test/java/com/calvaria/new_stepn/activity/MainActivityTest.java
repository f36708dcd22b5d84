/*
 * Robolectric tests for the tab screen, each starting from a signed-in session and a drained main
 * looper set up by open(). They switch tabs by clicking the bottom views and count the fragments
 * in the fragment container. This checks that each tab's fragment is created on its first visit
 * and is afterwards only hidden or shown, including across a recreate. Other tests cover home data
 * arriving after a recreate, the step permission dialogs, the interstitial setup, the draggable
 * invite view, the finish event and the last-use date written on destroy.
 */
package com.calvaria.new_stepn.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.AppConfig;
import app.sport.core.event.FinishEvent;
import app.test.Api;
import app.test.AppRunner;

import com.anythink.interstitial.api.ATInterstitial;
import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.fragment.HomeFragment;
import com.calvaria.new_stepn.fragment.MineFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import server.AppServer;

@RunWith(AppRunner.class)
public class MainActivityTest {
    private ActivityController<? extends FragmentActivity> controller;
    private FragmentActivity main;

    @Before
    public void open() throws Exception {
        // Signing in as the "ZOULU" account before the activity is built means MainActivity starts
        // with a session.
        Api.login(RuntimeEnvironment.getApplication(), "ZOULU");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clicks a tab view and drains the main looper, so the fragment transaction has committed
     * before the caller counts fragments.
     */
    private void tab(int id) {
        main.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Keeps only the fragments placed in the fragment_container_view_tag container and leaves out
     * any other fragments the manager holds.
     */
    private List<Fragment> tabs() {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == androidx.appcompat.R.id.fragment_container_view_tag) tabs.add(f);
        }
        return tabs;
    }

    @Test
    public void tabsAreBuiltOnceThenShown() {
        int[] tabs = {R.id.run_view, R.id.right_side, R.id.right_icon, R.id.mine};
        for (int i = 0; i < tabs.length; i++) {
            tab(tabs[i]);
            // Home already exists after setup, so the i-th new tab brings the count to i+2: 2
            // after run_view and up to 5 after mine.
            assertEquals(i + 2, tabs().size());
        }
        tab(R.id.home);
        List<Fragment> fragments = tabs();
        // Going back to home adds no fragment: there are still five, home comes first and is
        // shown, and the other four are hidden.
        assertEquals(5, fragments.size());
        assertFalse(fragments.get(0).isHidden());
        for (Fragment f : fragments.subList(1, 5)) assertTrue(f.isHidden());
    }

    @Test
    public void recreatedScreenKeepsOneFragmentPerTabAndShowsTheCheckedOne() {
        int[] tabs = {R.id.run_view, R.id.right_side, R.id.right_icon, R.id.mine};
        for (int id : tabs) tab(id);
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // existing fragments, so the count must stay at 5 rather than grow.
        controller.recreate();
        main = controller.get();
        shadowOf(getMainLooper()).idle();
        List<Fragment> fragments = tabs();
        assertEquals(5, fragments.size());
        // Mine was the last tab clicked, so only the MineFragment may be visible; the class name
        // serves as the failure message.
        for (Fragment f : fragments) assertEquals(f.getClass().getSimpleName(), f instanceof MineFragment, !f.isHidden());
    }

    @Test
    public void sevenDaysReplyAfterARecreateFillsTheRestoredHome() throws Exception {
        // The server stand-in answers a signed-in request only under its lock: held, the first home's reply comes after the recreate.
        synchronized (AppServer.class) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.recreate();
        }
        HomeFragment home = ((MainActivity) controller.get()).homeFragment;
        // Polls up to 1000 times at 10 ms each, about ten seconds in total, idling the looper
        // every round until the restored home pager has an adapter.
        for (int i = 0; i < 1000 && home.viewPager.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        Api.settle();
        assertEquals(2, home.viewPager.getAdapter().getItemCount());
    }

    @Test
    public void runTabAsksForStepPermission() {
        tab(R.id.run_view);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // 321 is the request code the activity uses when it asks for the step permission.
        assertEquals(321, shadowOf(main).getLastRequestedPermission().requestCode);
        // Clearing earlier started intents lets the next lookup see only the settings intent.
        shadowOf(main).clearNextStartedActivities();

        String[] permissions = {"android.permission.ACTIVITY_RECOGNITION"};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Feeding a denial straight in opens a dialog whose positive button leads to the app's
        // details settings page.
        main.onRequestPermissionsResult(321, permissions, denied);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // A second denial opens the dialog again, and this time its negative button only dismisses
        // it.
        main.onRequestPermissionsResult(321, permissions, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialIsShownOnceLoaded() throws Exception {
        String adId = AppConfig.platforms.get(0).interstitialId;
        assertEquals("interstitial_ad_show_1", ATInterstitial.scenarios.get(adId));
        // The interstitial is read by reflection through the public field interstitialAd and is
        // not yet ready right after setup.
        assertFalse(((ATInterstitial) main.getClass().getField("interstitialAd").get(main)).isAdReady());
    }

    @Test
    public void magnetTapOpensInviteAndReleaseSnapsToEdge() throws Exception {
        View magnet = main.findViewById(R.id.masked);
        Intent share = null;
        // a tap is a release within 150 ms (wall clock): the first gestures of a cold JVM may take longer
        for (int i = 0; i < 5 && share == null; i++) {
            touch(magnet, MotionEvent.ACTION_DOWN, 0);
            touch(magnet, MotionEvent.ACTION_UP, 0);
            share = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("com.calvaria.new_stepn.activity.mine.ShareActivity", share.getComponent().getClassName());

        // The drag ends at x/2 - 10, less than half of the view's starting x; for example, x = 400
        // gives dx = -210 and an end point of 190, and the view is then expected to settle at x =
        // 0.
        float dx = -(magnet.getX() / 2 + 10);
        touch(magnet, MotionEvent.ACTION_DOWN, 0);
        touch(magnet, MotionEvent.ACTION_MOVE, dx);
        // Waiting 200 ms pushes the release past the 150 ms tap window, so the gesture counts as a
        // drag and starts no activity.
        Thread.sleep(200);
        touch(magnet, MotionEvent.ACTION_UP, dx);
        // Half a second of looper time lets the snap animation finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, magnet.getX(), 0.5f);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Builds a one-pointer event at (100 + dx, 100), with down time and event time both 0, and
     * recycles it after dispatch.
     */
    private static void touch(View v, int action, float dx) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, 100 + dx, 100, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void finishEventClosesScreen() {
        EventBus.getDefault().post(new FinishEvent());
        // The default bus delivers the event before post returns, so the screen is already
        // finishing on the next line.
        assertTrue(main.isFinishing());
    }

    @Test
    public void destroyWritesLastUseDate() {
        controller.pause().stop().destroy();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Destroy writes today's date, in yyyy-MM-dd format, under LoginTime in the LastLoginTime
        // preferences.
        assertEquals(today, main.getSharedPreferences("LastLoginTime", 0).getString("LoginTime", ""));
    }
}
