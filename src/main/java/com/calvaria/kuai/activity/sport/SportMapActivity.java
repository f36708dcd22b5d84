/*
 * Runs one timed run screen. onCreate binds the views and starts the 3-2-1 countdown at once if
 * fine location is already granted; otherwise it requests both location permissions, starting on a
 * grant and closing on a denial. While isRunning is true, TrackRecorder adds GPS distance,
 * SensorRecorder counts steps, and UpdateRunnable refreshes the display each second on the main
 * handler. finishRun stops all three, saves a SportMotionRecord through AccountRealmHelper and
 * answers RESULT_OK. stopRun also runs on destroy, so no listener or posted update outlives the
 * screen.
 */
package com.calvaria.kuai.activity.sport;

import app.common.AppHelper;
import app.data.account.AccountRealmHelper;
import app.data.account.RealmSession;
import app.storage.PreferenceStore;
import app.util.CountdownAnimationListener;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calvaria.dati.bean.SportMotionRecord;
import com.calvaria.kuai.R;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * A run: 3-2-1-"Go", then time, distance from location updates and steps from the step sensor; finishing
 * stores the run for the user and answers RESULT_OK.
 */
public class SportMapActivity extends AppCompatActivity {
    /**
     * onCreate checks only index 0, fine location, but both permissions are requested together.
     */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public View countdownLayout;
    public TextView countdownText, distanceText, stepText;
    public Chronometer chronometer;
    /**
     * Inner classes, so both recorders read and write the activity's isRunning, distance and steps
     * directly.
     */
    public TrackRecorder trackRecorder = new TrackRecorder();
    public SensorRecorder sensorRecorder = new SensorRecorder();
    /**
     * Gates everything: the recorders ignore updates while this is false, and finishRun saves a
     * record only when it is true.
     */
    public boolean isRunning;
    /**
     * elapsedTime is in seconds and refreshed by UpdateRunnable; startTime is in epoch
     * milliseconds and becomes the record's primary key and date.
     */
    public long elapsedTime, startTime;
    /**
     * Metres summed from location fixes and shown as kilometres.
     */
    public double distance;
    public int steps;
    /**
     * Bound to the main looper so UpdateRunnable touches views on the UI thread; stopRun clears
     * everything posted to it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public UpdateRunnable updateRunnable;
    /**
     * Two decimals, so 1234.5 m divided by 1000 shows as "1.23".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_map);
        countdownLayout = findViewById(R.id.countdown_layout);
        countdownText = findViewById(R.id.tv_countdown);
        chronometer = findViewById(R.id.chronometer);
        distanceText = findViewById(R.id.tv_distance);
        stepText = findViewById(R.id.tv_steps);
        findViewById(R.id.bt_finish).setOnClickListener(v -> finishRun());
        // The request code 1 is not checked again in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, LOCATION_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            startCountdown();
        } else {
            ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, fine location, decides. An empty result, as from an interrupted
        // request, counts as a denial and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCountdown();
        } else {
            Toast.makeText(this, "需要定位权限才能记录跑步", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void startCountdown() {
        // Fades from 1 to 0.2 over one second; three repeats give four passes, one each for 3, 2,
        // 1 and "Go".
        Animation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(1000);
        animation.setRepeatCount(3);
        // CountdownController resets the count to 3 and shows "3" when the animation starts.
        animation.setAnimationListener(new CountdownAnimationListener(new CountdownController(this), countdownText));
        countdownText.startAnimation(animation);
    }

    public void finishRun() {
        // Leaving before the run starts saves nothing and sets no result, so the caller gets the
        // default RESULT_CANCELED.
        if (!isRunning) {
            finish();
            return;
        }
        // Stopping first keeps late location or step updates from changing the totals while they
        // are being saved.
        stopRun();
        // Local-time calendar. Calendar.MONTH counts from 0, so the third month is 2 and is passed
        // to formatDate as 3.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        SportMotionRecord record = new SportMotionRecord();
        record.startTime = startTime;
        // userId is stored as a string with default "0"; a non-numeric value throws
        // NumberFormatException here, before anything is saved.
        record.master = Integer.parseInt(PreferenceStore.getInstance().getString("userId", "0"));
        record.dateTag = AppHelper.formatDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        // date and dateTag hold the same formatted day.
        record.date = record.dateTag;
        record.distance = distance;
        // Whole seconds since the chronometer base; integer division truncates, so 125300 ms gives
        // 125.
        record.duration = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
        record.value = steps;
        AccountRealmHelper store = new AccountRealmHelper(new RealmSession());
        // Written in one transaction on mainRealm. copyToRealmOrUpdate replaces any record with
        // the same startTime key instead of adding a second one, and the realms are closed right
        // after.
        store.realmSession.mainRealm.executeTransaction(realm -> realm.copyToRealmOrUpdate(record));
        store.closeRealms();
        // RESULT_OK tells the caller that a run was stored.
        setResult(RESULT_OK);
        finish();
    }

    public void stopRun() {
        // Cleared first, so any update already queued is ignored by the isRunning checks.
        isRunning = false;
        // A null token removes every pending callback and message on this handler, which ends the
        // repeating UpdateRunnable.
        handler.removeCallbacksAndMessages(null);
        trackRecorder.stop();
        sensorRecorder.stop();
    }

    @Override
    protected void onDestroy() {
        // Ends the listeners and the update loop however the screen closes, not only through
        // finishRun.
        stopRun();
        super.onDestroy();
    }

    public class UpdateRunnable implements Runnable {
        @Override
        public void run() {
            // Seconds since the chronometer base; formatElapsedTime turns 75 into "01:15".
            elapsedTime = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
            chronometer.setText(DateUtils.formatElapsedTime(elapsedTime));
            distanceText.setText(decimalFormat.format(distance / 1000));
            stepText.setText(String.valueOf(steps));
            // Reschedules itself every second until stopRun removes it.
            handler.postDelayed(this, 1000);
        }
    }

    /** Adds up the distance between successive locations while running. */
    public class TrackRecorder implements LocationListener {
        /**
         * The previous fix; the very first fix only seeds it.
         */
        public Location lastLocation;

        /**
         * GPS only, with updates at most every 1000 ms and 1 m of movement; the missing-permission
         * lint warning is suppressed.
         */
        @SuppressWarnings("MissingPermission")
        public void start() {
            ((LocationManager) getSystemService(LOCATION_SERVICE))
                    .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1f, this);
        }

        public void stop() {
            ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            // Fixes that arrive while not running still move lastLocation but add nothing; two
            // running fixes 3.2 m apart add 3.2 to distance.
            if (isRunning && lastLocation != null) {
                distance += lastLocation.distanceTo(location);
            }
            lastLocation = location;
        }
    }

    /** Counts the step detector's steps while running. */
    public class SensorRecorder implements SensorEventListener {
        public void start() {
            SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // The step detector sends one event for each step it detects.
            manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_NORMAL);
        }

        public void stop() {
            ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A step-detector event carries 1.0 for one step, so each matching event while running
            // adds exactly one.
            if (isRunning && event.values[0] == 1.0f) {
                steps++;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
