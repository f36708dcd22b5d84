/*
 * Base for activities: creation hides the action bar, draws the layout under a translucent status
 * bar with light-mode icons, adds the activity to ActivityStack's shared list, then calls the
 * subclass's init(). The activity leaves that list on destroy or on the back key. Resume pins the
 * font scale to 1.0 and pause and resume are reported to MobclickAgent. Permission results end in
 * onPermissionsHandled, empty unless overridden.
 */
package com.calvaria.kuai.base;

import app.sport.core.callback.PermissionCallback;
import app.util.ActivityStack;
import app.sport.util.StatusBarUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.calvaria.new_stepn.permission.PermissionActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends PermissionActivity implements PermissionCallback {
    @SuppressLint("NewApi")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        int sdkInt = Build.VERSION.SDK_INT;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setStatusBar(this, true);
        ActivityStack stack = ActivityStack.getInstance();
        // The first activity to be created creates the shared list.
        if (stack.activities == null) {
            stack.activities = new ArrayList<>();
        }
        stack.activities.add(this);
        // init runs after window setup and registration but before the multi-window check, so it
        // still runs for an activity that then finishes at once.
        init();
        // Multi-window mode is not supported: show the system's message and close
        if (isInMultiWindowMode()) {
            try {
                // The system UI package is read only to borrow its own message; if it isn't found
                // the exception is ignored and the activity still closes.
                Context systemUi = createPackageContext("com.android.systemui", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                int identifier = systemUi.getResources().getIdentifier("dock_non_resizeble_failed_to_dock_text", "string", systemUi.getPackageName());
                // getIdentifier returns 0 when no such string exists, in which case no toast is
                // shown.
                if (identifier != 0)
                    Toast.makeText(this, systemUi.getResources().getString(identifier), Toast.LENGTH_SHORT).show();
            } catch (PackageManager.NameNotFoundException e) {
            }
            finish();
        }
    }

    public abstract void init();

    @Override
    public void onDestroy() {
        List<Activity> activities = ActivityStack.getInstance().activities;
        if (activities != null) {
            // Removal is by reference and is harmless if the back key already removed this
            // activity, since remove of an absent element returns false.
            activities.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();


        Resources res = getResources();
        Configuration config = res.getConfiguration();
        // Forcing the scale to 1.0 on each resume makes text ignore the system font size setting,
        // keeping layouts at their designed size.
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<Activity> activities = ActivityStack.getInstance().activities;
            if (activities != null) {
                // The activity is unregistered and finished here, yet the event still goes on to
                // the superclass.
                activities.remove(this);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Called after every permission result, whether or not the permissions were granted.
        onPermissionsHandled();
    }

    @Override
    public void onPermissionsHandled() {

    }
}
