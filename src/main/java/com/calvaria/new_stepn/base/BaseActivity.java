/*
 * Base class for the app's screens. On creation it hides the action bar and lets content draw
 * under a translucent status bar with light-bar styling. It then adds the activity to the shared
 * ActivityStack list and calls the subclass's init(). The list entry is removed again when back is
 * pressed or in onDestroy. Every resume pins the font scale to 1 and reports to the MobclickAgent
 * analytics, which onPause matches. Permission results are forwarded to onPermissionsHandled, an
 * empty hook that subclasses may override.
 */
package com.calvaria.new_stepn.base;

import app.sport.core.callback.PermissionCallback;
import app.util.ActivityStack;
import app.sport.util.StatusBarUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： BaseActivity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements PermissionCallback {

    /**
     * Subclass hook for building the screen. It runs inside onCreate after the window flags are
     * set and the activity is in the stack, but before the multi-window check, so it still runs
     * when the page then finishes at once.
     */
    public abstract void init();

    @SuppressLint("NewApi")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // FLAG_TRANSLUCENT_STATUS with LAYOUT_FULLSCREEN lets the layout extend under the status
        // bar, and LIGHT_STATUS_BAR asks for dark status icons so they stay readable on a light
        // background.
        getWindow()
            .addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow()
            .getDecorView()
            .setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        StatusBarUtil.setStatusBar(this, true);
        ActivityStack activityStack = ActivityStack.getInstance();
        // The shared list is created by whichever activity reaches this point first, and later
        // activities append to it.
        if (activityStack.activities == null) {
            activityStack.activities = new ArrayList<>();
        }
        activityStack.activities.add(this);
        init();
        // 不支持分屏模式：提示后关闭页面
        if (isInMultiWindowMode()) {
            // The message text comes from the system UI package's resources, so the toast uses the
            // platform's own wording. If that package can't be found, no toast is shown but the
            // page still finishes.
            // The same holds when that package lacks the string.
            try {
                //通过创建其他包名的上下文来获取相应包名下的资源
                Context systemUIContext =
                    this.createPackageContext("com.android.systemui",
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                //通过资源ID取得资源
                int id = systemUIContext.getResources().getIdentifier(
                    "dock_non_resizeble_failed_to_dock_text", "string", systemUIContext.getPackageName());

                String toastText = systemUIContext.getResources().getString(id);
                Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            }
            // finish sits outside the try, so the page closes in multi-window mode whether or not
            // the toast could be built.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        List<Activity> activities = ActivityStack.getInstance().activities;
        if (activities != null) {
            activities.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Removing here as well as in onDestroy does no harm, because List.remove on an
            // element that is absent just returns false.
            List<Activity> activities = ActivityStack.getInstance().activities;
            if (activities != null) {
                activities.remove(this);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the framework's handling for every requestCode, whether or not any permission
        // was granted.
        onPermissionsHandled();
    }

    @Override
    public void onPermissionsHandled() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        //设置字体大小不随系统变化
        configuration.fontScale = (float) 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Analytics session tracking pairs this call with MobclickAgent.onPause in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
