/*
 * Tests the walk-and-run tab, with RunFragment and DateFragment hosted in a plain
 * AppCompatActivity, and the SportMapActivity run screen they start. Before each test, signIn sets
 * a new user id, grants location permissions and adds a step-detector sensor, so records saved by
 * run belong only to that test. run drives a whole run through simulated locations and sensor
 * events. The other tests read run counts, totals, the bar chart, and the date calendar and list
 * before and after a run. They also cover the denied-permission path and the date banners.
 */
package com.calvaria.new_stepn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.common.AppHelper;
import app.storage.PreferenceStore;

import com.calvaria.dati.fragment.DateFragment;
import com.calvaria.kuai.activity.sport.SportMapActivity;
import com.calvaria.new_stepn.fragment.run.DataFragment;
import com.calvaria.new_stepn.fragment.run.RunFragment;
import com.calvaria.new_stepn.fragment.run.RunPlayFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(app.test.AppRunner.class)
public class RunTabTest {
    /**
     * Ids start from the clock modulo 100000, times ten. signIn increments first, so with 123 the
     * first test uses 1231.
     */
    static int nextUser = (int) (System.nanoTime() % 100000) * 10;

    Context app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // Clears the static PreferenceStore instance from an earlier test before the new userId is
        // stored.
        PreferenceStore.instance = null;
        AppHelper.setParam(app, "userId", String.valueOf(++nextUser));
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor, getDefaultSensor(TYPE_STEP_DETECTOR) in run would return null.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The walk tab host: the tab's fragment in a plain activity, as MainActivity adds it. */
    static AppCompatActivity host(Fragment tab) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle(1);
        return activity;
    }

    static RunFragment runTab() {
        RunFragment[] tab = new RunFragment[1];
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The tab is built with its host activity, added to the content view, and given a second
        // of looper time to settle.
        tab[0] = new RunFragment(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab[0]).commitNow();
        idle(1);
        return tab[0];
    }

    static Location at(double lat) {
        // All fixes share longitude 116.4 and differ only in latitude. Accuracy, wall time and
        // elapsed-realtime time are all set, the fields a complete Location needs.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(116.4);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** The run screen through countdown, 2 minutes, about 111 m of locations and 3 steps, then 结束. */
    static SportMapActivity run(Intent intent) {
        ActivityController<SportMapActivity> screen = Robolectric.buildActivity(SportMapActivity.class, intent).create();
        SportMapActivity run = screen.get();
        // Only create has run, so the countdown still shows its first value.
        assertEquals("3", run.countdownText.getText().toString());
        screen.start().postCreate(null).resume().visible();
        // Five seconds cover the countdown; after it the countdown layout is gone and the run is
        // live.
        idle(5);
        assertEquals(View.GONE, run.countdownLayout.getVisibility());
        assertTrue(run.isRunning);
        LocationManager locations = (LocationManager) run.getSystemService(Context.LOCATION_SERVICE);
        // The two fixes are 2 s apart and differ by 0.001 degrees of latitude. At roughly 111 km
        // per degree, that gives the "0.11" km checked below.
        shadowOf(locations).simulateLocation(at(39.900));
        idle(2);
        shadowOf(locations).simulateLocation(at(39.901));
        SensorManager sensors = (SensorManager) run.getSystemService(Context.SENSOR_SERVICE);
        Sensor step = sensors.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Three step-detector events make the step text "3".
        for (int i = 0; i < 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(step, new float[]{1f}).build());
        }
        // Two more minutes of looper time pass before the screen is read.
        idle(120);
        assertEquals("0.11", run.distanceText.getText().toString());
        assertEquals("3", run.stepText.getText().toString());
        // The finish button closes the screen with RESULT_OK, the result the tab's host then
        // receives.
        run.findViewById(R.id.bt_finish).performClick();
        assertTrue(run.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(run).getResultCode());
        return run;
    }

    @Test
    public void runTabShowsOutdoorAndDataPages() {
        RunFragment tab = runTab();
        assertEquals(2, tab.tabLayout.getTabCount());
        assertEquals("户外运动", tab.tabLayout.getTabAt(0).getText().toString());
        assertEquals("数据检测", tab.tabLayout.getTabAt(1).getText().toString());
        RunFragment.PageAdapter pages = (RunFragment.PageAdapter) tab.viewPager.getAdapter();
        assertTrue(pages.createFragment(0) instanceof RunPlayFragment);
        assertTrue(pages.createFragment(1) instanceof DataFragment);
    }

    @Test
    public void runFromRunTabSavesRecordAndTotalsRefresh() {
        RunFragment tab = runTab();
        RunPlayFragment play = (RunPlayFragment) ((RunFragment.PageAdapter) tab.viewPager.getAdapter()).createFragment(0);
        assertEquals("0", play.runCountView.getText().toString());
        assertTrue(play.adContainer.getChildCount() > 0);

        play.startButton.performClick();
        ShadowActivity host = shadowOf(play.requireActivity());
        // peek leaves the intent queued; the same intent builds the run screen and later carries
        // the result back.
        Intent started = host.peekNextStartedActivityForResult().intent;
        assertEquals(SportMapActivity.class.getName(), started.getComponent().getClassName());
        run(started);
        // Once RESULT_OK is delivered, the play page's totals are expected to include the new run.
        host.receiveResult(started, Activity.RESULT_OK, null);

        assertEquals("0.11", play.distanceView.getText().toString());
        assertEquals("1", play.runCountView.getText().toString());
        // Duration is checked only by prefix. The test idles 5 + 2 + 120 = 127 s in all, and
        // 127/60 is about 2.12, so a second either way still starts with "2.1".
        assertTrue(play.durationView.getText().toString().startsWith("2.1"));
        assertEquals(Activity.RESULT_OK, host.getResultCode());
    }

    @Test
    public void dataPageChartsSavedRuns() {
        // A run built from an empty intent is still saved for the current user, so the data page
        // created afterwards charts it.
        run(new Intent());
        DataFragment data = (DataFragment) ((RunFragment.PageAdapter) runTab().viewPager.getAdapter()).createFragment(1);
        assertEquals(1, data.barChart.getData().getEntryCount());
        // The bar's value equals the run's 3 steps, and its label is today's date as MM-dd.
        assertEquals(3f, data.barEntries.get(0).getY(), 0f);
        assertEquals(Collections.singletonList(new SimpleDateFormat("MM-dd").format(new Date())), data.dateLabels);
    }

    @Test
    public void dataPageWithoutRecordsShowsNoData() {
        DataFragment data = (DataFragment) ((RunFragment.PageAdapter) runTab().viewPager.getAdapter()).createFragment(1);
        assertNull(data.barChart.getData());
        // The empty-chart message is read by reflection from the chart's noDataText field.
        assertEquals("你还没有记录数据", org.robolectric.util.ReflectionHelpers.getField(data.barChart, "noDataText"));
    }

    @Test
    public void runWithoutLocationPermissionSavesNothing() {
        shadowOf((android.app.Application) app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SportMapActivity run = Robolectric.buildActivity(SportMapActivity.class).setup().get();
        // Request code 1 with two -1 (PERMISSION_DENIED) results should make the screen toast and
        // finish without running. The tab then still counts 0 runs.
        run.onRequestPermissionsResult(1, SportMapActivity.LOCATION_PERMISSIONS, new int[]{-1, -1});
        assertEquals("需要定位权限才能记录跑步", ShadowToast.getTextOfLatestToast());
        assertTrue(run.isFinishing());
        assertFalse(run.isRunning);
        RunPlayFragment play = (RunPlayFragment) ((RunFragment.PageAdapter) runTab().viewPager.getAdapter()).createFragment(0);
        assertEquals("0", play.runCountView.getText().toString());
    }

    /**
     * Creates and binds a view holder for row 0 outside any layout and reads its item view as a
     * TextView.
     */
    static String rowText(DateFragment date) {
        RecyclerView.Adapter adapter = date.recordList.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(date.recordList, 0);
        adapter.bindViewHolder(row, 0);
        return ((TextView) row.itemView).getText().toString();
    }

    @Test
    public void dateTabMarksRunDaysListsThemAndReloadsAfterRun() {
        RunFragment tab = runTab();
        AppCompatActivity activity = (AppCompatActivity) tab.requireActivity();
        DateFragment date = new DateFragment(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, date).commitNow();
        idle(1);
        assertEquals("历史运动列表", date.titleText.getText().toString());
        // Both banner containers must hold a view once the fragment has settled.
        assertTrue(date.bannerLayoutOne.getChildCount() > 0 && date.bannerLayoutTwo.getChildCount() > 0);
        assertEquals(0, date.recordList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, date.emptyLayout.getVisibility());

        RunPlayFragment play = (RunPlayFragment) ((RunFragment.PageAdapter) tab.viewPager.getAdapter()).createFragment(0);
        play.startButton.performClick();
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        run(started);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);

        Calendar now = Calendar.getInstance();
        Map<String, ?> marks = org.robolectric.util.ReflectionHelpers.getField(date.calendarView, "schemeDates");
        // The calendar's schemeDates map, read by reflection, should hold today's yyyyMMdd key
        // once the run result is back.
        assertTrue(marks.containsKey(new SimpleDateFormat("yyyyMMdd").format(now.getTime())));
        assertEquals(1, date.recordList.getAdapter().getItemCount());
        // The single row lists the run's distance, minutes and steps; if the check fails, the row
        // text is its message.
        assertTrue(rowText(date), rowText(date).contains("0.11公里  2分钟  3步"));
        assertEquals(View.GONE, date.emptyLayout.getVisibility());

        // The year view, then another month picked in it: its first day has no runs.
        date.dateText.performClick();
        idle(1);
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), date.dateText.getText().toString());
        assertEquals(View.GONE, date.todayText.getVisibility());
        View months = date.calendarView.getChildAt(1);
        // other is a 1-based month number different from the current month: next month, or
        // November when it is December (index 11). In June, index 5, other is 7.
        int other = now.get(Calendar.MONTH) == 11 ? 11 : now.get(Calendar.MONTH) + 2;
        // The months sit in a 3-column, 4-row grid, with month other at column (other-1)%3 and row
        // (other-1)/3, and the touch aims at that cell's centre. For 7 that is column 0, row 2, so
        // x = 0.5·w/3 and y = 2.5·h/4.
        float x = ((other - 1) % 3 + 0.5f) * months.getWidth() / 3f, y = ((other - 1) / 3 + 0.5f) * months.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap on that month.
        months.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        months.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1);
        assertEquals(other + "月1日", date.dateText.getText().toString());
        assertEquals(0, date.recordList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, date.emptyLayout.getVisibility());

        // The today control returns to the current day, written with a 1-based month, and that
        // day's run is listed again.
        date.todayContainer.performClick();
        assertEquals((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日", date.dateText.getText().toString());
        assertEquals(1, date.recordList.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheDateScreenBeforeItsBannersLoadDropsThem() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        DateFragment date = new DateFragment(controller.get());
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, date).commitNow();
        // The activity is destroyed before the looper runs, so anything the banners wait on
        // completes only after the screen is gone; both banner fields must stay null.
        controller.pause().stop().destroy();
        idle(1);
        assertNull(date.bannerAdOne);
        assertNull(date.bannerAdTwo);
    }

    @Test
    public void dislikedDateBannersLeaveTheScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DateFragment date = new DateFragment(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, date).commitNow();
        idle(1);
        // A long click on each banner's view acts as the dislike, after which each container is
        // expected to be empty.
        date.bannerLayoutOne.getChildAt(0).performLongClick();
        date.bannerLayoutTwo.getChildAt(0).performLongClick();
        assertEquals(0, date.bannerLayoutOne.getChildCount());
        assertEquals(0, date.bannerLayoutTwo.getChildCount());
    }
}
