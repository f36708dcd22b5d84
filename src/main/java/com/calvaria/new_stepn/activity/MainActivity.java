/*
 * Hosts the app's five bottom tabs as fragments in one container and switches between them by
 * hiding every tab created so far and then adding or showing the chosen one in a single
 * transaction. Each tab fragment is created the first time it is selected and kept in a field, so
 * later selections reuse it. After recreation, onCreate recovers those fields from the fragment
 * manager, and the activity always starts on the home tab. Choosing the run tab on Android 10 or
 * later also asks for activity recognition, and the result handler reacts to a denial. The
 * activity also loads an interstitial ad, closes itself on an EventBus FinishEvent and records the
 * date when it is destroyed.
 */
package com.calvaria.new_stepn.activity;

import app.core.AppConfig;
import app.sport.core.event.FinishEvent;
import app.util.ClickThrottle;
import app.sport.util.StatusBarUtil;
import app.ui.ad.DialogClickListener;
import app.ui.ad.InterstitialListener;
import app.sport.core.ui.OpenPermissionListener;
import app.widget.MagnetView;
import app.widget.MagnetViewListener;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.anythink.interstitial.api.ATInterstitial;
import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.base.BaseActivity;
import com.calvaria.new_stepn.fragment.AdFragment;
import com.calvaria.dati.fragment.DateFragment;
import com.calvaria.new_stepn.fragment.HomeFragment;
import com.calvaria.new_stepn.fragment.MineFragment;
import com.calvaria.new_stepn.fragment.run.RunFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public RadioGroup radioGroup;
    public HomeFragment homeFragment;
    public DateFragment dateFragment;
    public RunFragment runFragment;
    public AdFragment adFragment;
    public MineFragment mineFragment;
    public ATInterstitial interstitialAd;

    public MagnetView magnetView;

    public String adTag = "MainActivityAD";

    /**
     * Only the first element is checked and its result read back, but the whole array is passed to
     * the permission request.
     */
    public String[] permissions = new String[]{"android.permission.ACTIVITY_RECOGNITION"};


    /**
     * Runs on every tab change. Because every tab is hidden first, at most one tab is visible
     * after the commit. An analytics event is sent only when an existing fragment is shown again,
     * so the first visit to each tab is not counted.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        hideAllFragments(transaction);

        switch (checkedId) {
            case R.id.right_side:
                if (dateFragment == null) {
                    dateFragment = new DateFragment(MainActivity.this);
                    // The new fragment is added without a tag. It is found again only through this
                    // field or, after recreation, by its class in onCreate.
                    transaction.add(androidx.appcompat.R.id.fragment_container_view_tag, dateFragment);
                } else {
                    transaction.show(dateFragment);
                    MobclickAgent.onEvent(this, "jilu");

                }
                break;
            case R.id.right_icon:
                if (adFragment == null) {
                    adFragment = new AdFragment(MainActivity.this);
                    transaction.add(androidx.appcompat.R.id.fragment_container_view_tag, adFragment);
                } else {
                    transaction.show(adFragment);
                    MobclickAgent.onEvent(this, "red");

                }
                break;
            case R.id.mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment(MainActivity.this);
                    transaction.add(androidx.appcompat.R.id.fragment_container_view_tag, mineFragment);
                } else {
                    transaction.show(mineFragment);
                    MobclickAgent.onEvent(this, "mine");

                }
                break;
            case R.id.run_view:

                // 判断当前版本
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 判断权限是否已经授权
                    if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog is shown and the system request is made right after
                        // it, without waiting for a tap, so both appear together. If building the
                        // dialog throws, the exception is swallowed and the request with code 321
                        // still goes out.
                        try {
                            // 自定义dialog布局
                            View view = LayoutInflater.from(this).inflate(R.layout.anythink_confirm, null, false);
                            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(view).create();
                            alertDialog.setCancelable(true);// 点击其他区域时，dialog会消失
                            // 获取各组件，对之就行临听
                            TextView tv_confirm = view.findViewById(R.id.view_tree_lifecycle_owner);
                            TextView tv_title = view.findViewById(R.id.rl_bottom);
                            TextView tv_content = view.findViewById(R.id.tab_my);
                            ImageView iv = view.findViewById(R.id.close_image_view);
                            // The close icon and the confirm text both only dismiss the dialog. A
                            // confirm tap is ignored when the throttle reports a fast repeat
                            // click.
                            iv.setOnClickListener(view1 -> {
                                alertDialog.dismiss();
                            });
                            tv_title.setText("获取权限原因");
                            tv_content.setText("获取运动数据记录步数");
                            tv_confirm.setText("确认");
                            // 添加确认按钮监听
                            tv_confirm.setOnClickListener(v -> {
                                // 什么都不用做，dialog消失就行
                                if (ClickThrottle.isFastClick()) {
                                    return;
                                }
                                alertDialog.dismiss();
                            });
                            // 显示自定义对话框
                            alertDialog.show();
                        } catch (Exception e) {

                        }
                        // 申请权限
                        ActivityCompat.requestPermissions(this, permissions, 321);

                    }
                }
                // The run tab is created or shown whatever the permission state, so it opens even
                // while the permission is pending or denied.
                if (runFragment == null) {
                    runFragment = new RunFragment(MainActivity.this);
                    transaction.add(androidx.appcompat.R.id.fragment_container_view_tag, runFragment);
                } else {
                    transaction.show(runFragment);
                    MobclickAgent.onEvent(this, "run");
                }
                break;
            case R.id.home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment(MainActivity.this);
                    transaction.add(androidx.appcompat.R.id.fragment_container_view_tag, homeFragment);
                } else {
                    transaction.show(homeFragment);
                    MobclickAgent.onEvent(this, "shouye");
                }
                break;
            default:

                break;
        }
        // commit() is asynchronous: the fragments change when the main thread runs the
        // transaction, not when this call returns.
        transaction.commit();

    }

    /**
     * The listener is set before the first transaction. Home is shown directly rather than through
     * a radio check, so no analytics event fires for it here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FrameLayout fr = findViewById(androidx.appcompat.R.id.fragment_container_view_tag);
        radioGroup = findViewById(R.id.root);
        RadioButton homeRb = findViewById(R.id.home);
        RadioButton runRb = findViewById(R.id.run_view);
        RadioButton dateRb = findViewById(R.id.right_side);
        RadioButton adRb = findViewById(R.id.right_icon);
        RadioButton mineRb = findViewById(R.id.mine);

        magnetView = findViewById(R.id.masked);

        radioGroup.setOnCheckedChangeListener(this);
        // A recreated activity takes back the tab fragments its fragment manager restored.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) homeFragment = (HomeFragment) f;
            if (f instanceof DateFragment) dateFragment = (DateFragment) f;
            if (f instanceof RunFragment) runFragment = (RunFragment) f;
            if (f instanceof AdFragment) adFragment = (AdFragment) f;
            if (f instanceof MineFragment) mineFragment = (MineFragment) f;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding every restored fragment first stops a tab that was visible before recreation from
        // showing on top of home.
        hideAllFragments(transaction);
        if (homeFragment == null) {
            homeFragment = new HomeFragment(MainActivity.this);
            transaction.add(androidx.appcompat.R.id.fragment_container_view_tag, homeFragment);
        } else {
            transaction.show(homeFragment);
        }
        transaction.commit();
        // 加载插屏广告, 取第一个广告位ID
        String adId = AppConfig.platforms.get(0).interstitialId;

        // The field is null on a fresh activity, so the ad object and its listener are created
        // here and load() starts fetching an ad.
        if (interstitialAd == null) {// 可复用
            interstitialAd = new ATInterstitial(this, adId); // 广告位ID
            interstitialAd.setAdListener(new InterstitialListener(this, adId));
        }
        // 加载广告
        interstitialAd.load();
        // Registered here and unregistered in onDestroy, so FinishEvents reach this activity only
        // while it is alive.
        EventBus.getDefault().register(this);


        magnetView.setMagnetViewListener(new MagnetViewListener() {

        });


    }

    /**
     * Runs on every destroy, including recreation after a configuration change, and overwrites the
     * stored day each time. The date uses the device's default time zone as a four-digit year,
     * month and day joined by dashes. apply() writes it to disk in the background.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date();
        String formattedDate = sdf.format(currentDate);

        // 将这个日期存入 SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("LastLoginTime", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LoginTime", formattedDate);
        editor.apply();
    }


    /**
     * EventBus delivers this on the main thread whichever thread posts the event, so finish()
     * always runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishEvent event) {
        finish();
    }


    /**
     * Handles only request code 321, which the run tab uses. An empty result array, as when the
     * request is interrupted, does nothing. A denial of the first permission opens a
     * non-cancelable dialog whose two buttons, handled by OpenPermissionListener and
     * DialogClickListener, are the only way to close it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder
                            .setTitle("健康运动权限") // 设置标题
                            .setMessage("健康运动权限不可用") // 设置错误消息
                            .setPositiveButton("立即开启", new OpenPermissionListener(this)) // 设置点击事件
                            .setNegativeButton("取消", new DialogClickListener(this));
                    builder.setCancelable(false) // 设置为不可取消
                            .show(); // 显示AlertDialog
                }
            }
        }
    }






    /**
     * Queues a hide for each tab fragment created so far and skips those still null. It only
     * queues operations; the caller must commit the transaction.
     */
    public void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (dateFragment != null) {
            transaction.hide(dateFragment);
        }
        if (adFragment != null) {
            transaction.hide(adFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (runFragment != null) {
            transaction.hide(runFragment);
        }

    }

    @Override
    public void init() {
        StatusBarUtil.setStatusBar(this, true);
    }
}
