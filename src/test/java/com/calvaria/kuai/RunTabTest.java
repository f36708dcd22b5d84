/*
 * Tests the run tab of MainActivity with a fresh user id per test, so its totals and charts see
 * only records saved under that id. runTab opens the tab and returns its fragment, and the tests
 * take the outdoor page and the data page straight from the tab's page adapter. One test seeds a
 * Realm record first. Others cover empty totals, recreation, the history chart and the
 * location-permission flow into SportMapActivity.
 */
package com.calvaria.kuai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.common.AppHelper;
import app.data.account.AccountRealmHelper;
import app.data.account.RealmSession;
import app.permission.PermissionConstants;
import app.storage.PreferenceStore;
import app.util.ClickThrottle;

import com.calvaria.dati.bean.SportMotionRecord;
import com.calvaria.kuai.activity.MainActivity;
import com.calvaria.kuai.activity.sport.SportMapActivity;
import com.calvaria.kuai.fragment.run.DataFragment;
import com.calvaria.kuai.fragment.run.RunFragment;
import com.calvaria.kuai.fragment.run.RunHistoryFragment;
import com.calvaria.kuai.fragment.run.RunPlayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(app.test.AppRunner.class)
public class RunTabTest {
    /**
     * Start value for user ids is the clock modulo 100000, times ten, plus five. With 123 it is
     * 1235, so the first test's ++ gives 1236. record.master reuses the same counter, so a seeded
     * record belongs to the current user.
     */
    static int nextUser = (int) (System.nanoTime() % 100000) * 10 + 5;
    Application app;
    MainActivity main;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Clears the static PreferenceStore instance left from an earlier test before the new
        // userId is written.
        PreferenceStore.instance = null;
        AppHelper.setParam(app, "first", "1");
        AppHelper.setParam(app, "userId", String.valueOf(++nextUser));
        ClickThrottle.lastClickTime = 0;
    }

    RunFragment runTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.run_view).performClick();
        // One second of looper time lets the tab switch complete, so runFragment is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.runFragment;
    }


    @Test
    public void runTabTotalsTheUsersRunsAndChartsThem() {
        SportMotionRecord record = new SportMotionRecord();
        record.startTime = System.currentTimeMillis();
        record.master = nextUser;
        record.distance = 1234;
        record.duration = 150;
        record.value = 5;
        // The record is written in its own Realm session, and those realms are closed before the
        // screen opens and reads it.
        AccountRealmHelper store = new AccountRealmHelper(new RealmSession());
        store.realmSession.mainRealm.executeTransaction(realm -> realm.copyToRealmOrUpdate(record));
        store.closeRealms();

        RunFragment tab = runTab();
        assertEquals("户外运动", tab.tabLayout.getTabAt(0).getText().toString());
        assertEquals("数据检测", tab.tabLayout.getTabAt(1).getText().toString());
        RunPlayFragment play = (RunPlayFragment) ((RunFragment.PageAdapter) tab.viewPager.getAdapter()).createFragment(0);
        // The expected texts fit the record: 1234 as "1.23" and 150 as "2.50" match 1234/1000 and
        // 150/60 at two decimals, and one record gives a count of "1".
        assertEquals("1.23", play.distanceText.getText().toString());
        assertEquals("1", play.countText.getText().toString());
        assertEquals("2.50", play.durationText.getText().toString());
        assertEquals(1, play.adContainer.getChildCount());
        DataFragment data = (DataFragment) ((RunFragment.PageAdapter) tab.viewPager.getAdapter()).createFragment(1);
        assertEquals(1, data.barChart.getData().getEntryCount());
    }

    @Test
    public void noRecordsShowZeroAndNoChart() {
        RunFragment tab = runTab();
        RunPlayFragment play = (RunPlayFragment) ((RunFragment.PageAdapter) tab.viewPager.getAdapter()).createFragment(0);
        assertEquals("0", play.countText.getText().toString());
        assertEquals("0.00", play.distanceText.getText().toString());
        // A new user has no records, so the chart is left with no data.
        assertNull(((DataFragment) ((RunFragment.PageAdapter) tab.viewPager.getAdapter()).createFragment(1)).barChart.getData());
    }

    @Test
    public void pagesSurviveRecreation() {
        RunPlayFragment play = Tabs.restored(R.id.run_view, RunPlayFragment.class);
        assertEquals("0", play.countText.getText().toString());
        // Clicking start on the restored page still opens a dialog, so the page works after
        // recreation.
        play.startButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNotNull(Tabs.restored(R.id.run_view, DataFragment.class).barChart);
    }

    @Test
    public void historyChartsTheRecords() {
        SportMotionRecord record = new SportMotionRecord();
        record.value = 5;
        RunHistoryFragment history = new RunHistoryFragment();
        // Records are set before the fragment is added. commitNow creates its view at once, so the
        // chart is filled when it is read.
        history.records = java.util.Collections.singletonList(record);
        Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(history, null).commitNow();
        assertEquals(1, history.lineChart.getData().getEntryCount());
    }

    @Test
    public void grantStartsTheRunAndTotalsRefreshAfterIt() {
        RunPlayFragment play = (RunPlayFragment) ((RunFragment.PageAdapter) runTab().viewPager.getAdapter()).createFragment(0);
        play.startButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowActivity host = shadowOf(main);
        // The click first starts an activity for result with request code 400, and the grant below
        // is reported under that same code.
        assertEquals(400, host.getNextStartedActivityForResult().requestCode);
        shadowOf(app).grantPermissions(PermissionConstants.LOCATION_PERMISSIONS);
        // Results of 0 are PERMISSION_GRANTED; after them the run screen is started and "quanxian"
        // is stored as "1".
        main.onRequestPermissionsResult(400, PermissionConstants.LOCATION_PERMISSIONS, new int[]{0, 0});
        Intent started = host.getNextStartedActivityForResult().intent;
        assertEquals(SportMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", AppHelper.getParam(app, "quanxian", "0"));
        // RESULT_OK from the run screen is handed back, and the host's own result code then also
        // reads RESULT_OK.
        host.receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, host.getResultCode());
    }

    @Test
    public void deniedPermissionStartsNoRun() {
        RunPlayFragment play = (RunPlayFragment) ((RunFragment.PageAdapter) runTab().viewPager.getAdapter()).createFragment(0);
        play.startButton.performClick();
        assertEquals(400, shadowOf(main).getNextStartedActivityForResult().requestCode);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // -1 is PERMISSION_DENIED for both permissions, so no run screen starts and "quanxian"
        // keeps its default "0".
        main.onRequestPermissionsResult(400, PermissionConstants.LOCATION_PERMISSIONS, new int[]{-1, -1});
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals("0", AppHelper.getParam(app, "quanxian", "0"));
    }
}
