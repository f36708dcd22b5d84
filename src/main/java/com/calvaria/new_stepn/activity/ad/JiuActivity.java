/*
 * Shows a cash amount passed in by the starting Intent, a link to the withdrawal screen, and a
 * banner ad. The amount comes from the double extra "num" and is shown with a 元 suffix. The
 * activity registers with the default EventBus in onCreate and unregisters in onDestroy. While
 * registered, any CloseEvent that is posted finishes it on the main thread, so another screen can
 * close it without holding a reference.
 */
package com.calvaria.new_stepn.activity.ad;

import app.core.AppConfig;
import app.ui.ad.lottery.JiuBannerListener;
import app.event.CloseEvent;
import com.sport.core.widget.layout.LinearAdContainer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.google.android.material.R;
import com.calvaria.new_stepn.activity.mine.TiXianActivity;
import com.calvaria.new_stepn.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiuActivity extends BaseActivity {

    public LinearLayout backLayout;
    public TextView amountText,withdrawText;
    public FrameLayout adContainer;
    public com.bytedance.sdk.openadsdk.TTNativeExpressAd bannerAd;
    public com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener bannerInteractionListener;
    public com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback bannerDislikeCallback;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        LinearAdContainer adLayout =  this.findViewById(R.id.linear);
        backLayout = this.findViewById(R.id.back_s);
        // Registration is paired with unregister in onDestroy. EventBus requires a registered
        // object to have at least one @Subscribe method, and onMessageEvent meets that.
        EventBus.getDefault().register(this);
        amountText = this.findViewById(R.id.progressBar2);
        withdrawText = this.findViewById(com.anythink.network.csj.R.id.tv_permission_description);
        backLayout.setOnClickListener(view -> finish());
        // Example: an extra of 1.5 shows "1.5元", and a missing extra falls back to 0.0 and shows
        // "0.0元".
        double content = getIntent().getDoubleExtra("num", 0.0);
        Log.e("AdFragment", content + "---");
        amountText.setText(content + "元");
        adContainer = this.findViewById(R.id.barrier);
        withdrawText.setOnClickListener(view -> {
            // Opens the withdrawal screen without finishing this one, which stays open until back
            // is pressed or a CloseEvent arrives.
            startActivity(new Intent(this, TiXianActivity.class));
        });
        MobclickAgent.onEvent(JiuActivity.this,"JiuActivity");
        // This banner uses entry 0 of AppConfig.platforms, so that index must exist.
        String bannerId = AppConfig.platforms.get(0).bannerId;
        ATBannerView banner = new ATBannerView(this);
        banner.setPlacementId(bannerId);
        int width = getResources().getDisplayMetrics().widthPixels;
        banner.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer.addView(banner);
        banner.setBannerAdListener(new JiuBannerListener(this,banner));
        banner.setScenario("banner_ad_show_1");
        banner.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * With ThreadMode.MAIN the event is delivered on the main thread, so finish runs there
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CloseEvent event) {
        finish();
    }

    @Override
    public void init() {

    }
}
