/*
 * Builds the About screen: it shows the app version, loads one express banner ad into a container,
 * and wires three taps. Back closes the screen, logout opens a confirmation dialog, and account
 * cancellation opens LogOutActivity. Each ad listener is built with this activity, and the
 * ad-related public fields (bannerAdListener, expressInteractionListener, dislikeCallback) are all
 * assigned before the load starts. The banner load and the dialog are independent of each other,
 * and nothing else in the screen waits for the ad.
 */
package com.calvaria.new_stepn.activity.mine;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import app.listener.AboutDislikeCallback;
import app.listener.AboutExpressInteractionListener;
import app.listener.AboutMediationBannerListener;
import app.listener.AboutNativeExpressLoadListener;
import app.listener.LogoutConfirmClick;
import app.sport.util.BannerViewUtil;
import app.sport.util.StatusBarUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.google.android.material.R;
import com.calvaria.new_stepn.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    public LinearLayout backView;
    public TextView logoutView,versionView,accountCancelView;

    public TTAdNative.NativeExpressAdListener bannerAdListener;
    public FrameLayout bannerContainer;
    //信息流的广告view
    public TTNativeExpressAd expressAd;
    //信息流返回广告回调
    public TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    //负反馈回调
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtil.setStatusBar(this, true);

        //initUI
        backView = findViewById(R.id.ll_back);
        logoutView = findViewById(R.id.tv_logout);
        versionView = findViewById(R.id.policy);
        accountCancelView = findViewById(R.id.tv_account_cancel);

        // The label is a builder seeded with "V " followed by the version name that AppHelper
        // reads for this activity.
        versionView.setText(AdLogger.newBuilder("V ").append(AppHelper.getVersionName(AboutActivity.this)).toString());

        //回退
        backView.setOnClickListener((v) -> {
            finish();
        });

        //comBanner
        bannerContainer = findViewById(R.id.barrier);
        // The ad is requested at 350 by 150 dp, converted to pixels for the current screen
        // density. The mediation slot adds a native-to-banner listener that is also built with
        // this activity.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setImageAcceptedSize(
                        BannerViewUtil.dpToPx(this,350.0F),
                        BannerViewUtil.dpToPx(this,150.0F)
                )
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMediationNativeToBannerListener(
                                        new AboutMediationBannerListener(this)
                                )
                                .build()
                )
                .build();
        // The loader is local to onCreate, so results come back only through bannerAdListener.
        TTAdNative mAdNativeLoader = TTAdSdk.getAdManager().createAdNative(this);

        bannerAdListener = new AboutNativeExpressLoadListener(this);

        expressInteractionListener = new AboutExpressInteractionListener(this);

        dislikeCallback = new AboutDislikeCallback(this);

        // Starts the asynchronous banner load; onCreate returns without waiting, and all three
        // listener fields are already set at this point.
        mAdNativeLoader.loadBannerExpressAd(adSlot, bannerAdListener);


        //退出登录
        logoutView.setOnClickListener(v->{
            // The dialog layout is inflated again on every tap, so each dialog gets its own
            // cancel, confirm and message views.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.test_toolbar_custom_background,null,false);

            AlertDialog dialog
                    = new AlertDialog.Builder(this,R.style.DialogTheme).setView(dialogView).create();

            TextView cancel = dialogView.findViewById(R.id.leftExit);
            TextView confirm = dialogView.findViewById(R.id.rightExit);

            // This lookup runs inside the dialog view only, even though the same id holds the
            // version text on the screen's own layout.
            TextView message = dialogView.findViewById(R.id.policy);
            message.setText(Html.fromHtml("确定退出登录吗？"));
            cancel.setOnClickListener((v2)->{
                dialog.dismiss();
            });
            // Confirm is handled by LogoutConfirmClick, which receives both this activity and the
            // dialog; cancel only dismisses.
            confirm.setOnClickListener(new LogoutConfirmClick(this, dialog));
            dialog.show();
        });
        //注销
        accountCancelView.setOnClickListener(v2 -> {
            // Account cancellation is a separate flow in LogOutActivity rather than the logout
            // dialog.
            Intent i = new Intent(AboutActivity.this, LogOutActivity.class);
            startActivity(i);
        });

    }
}
