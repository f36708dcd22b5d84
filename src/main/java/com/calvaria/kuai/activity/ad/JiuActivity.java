/*
 * Shows an amount passed in the launching Intent, a board view, a withdraw button and a banner ad.
 * It registers with the default EventBus in onCreate and unregisters in onDestroy. A posted
 * FinishEvent closes it. The withdraw button opens TiXianActivity.
 */
package com.calvaria.kuai.activity.ad;

import app.ads.callback.home.JiuBannerListener;
import app.game.view.BoardView;
import app.sport.core.event.FinishEvent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.kuai.R;
import com.calvaria.new_stepn.activity.mine.TiXianActivity;
import com.calvaria.kuai.base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

public class JiuActivity extends BaseActivity {
    public LinearLayout backButton;
    public FrameLayout bannerContainer;
    public TextView amountView;
    public TextView withdrawView;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_zero);

        // 棋盘视图
        BoardView boardView = findViewById(R.id.board_view);
        backButton = findViewById(R.id.back_button);
        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to this
        // finished activity.
        EventBus.getDefault().register(this);
        amountView = findViewById(R.id.tv_reward);
        withdrawView = findViewById(R.id.tv_submit);
        backButton.setOnClickListener(v -> finish());

        // 读取传入的金额

        double num = getIntent().getDoubleExtra("num", 0);
        Log.e("AdFragment", num + "---");
        // A missing "num" extra shows "0.0元"; 1.5 shows "1.5元", since a double is appended as
        // text.
        amountView.setText(num + "元");

        bannerContainer = findViewById(R.id.ad_banner_container);
        // Opens the withdraw screen without closing this one.
        withdrawView.setOnClickListener(v -> startActivity(new Intent(this, TiXianActivity.class)));

        ATBannerView bannerView = new ATBannerView(this);
        bannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerContainer.addView(bannerView);
        // The listener is set before loadAd so load callbacks reach it.
        bannerView.setBannerAdListener(new JiuBannerListener(this, bannerView));
        bannerView.setScenario("banner_ad_show_1");
        bannerView.loadAd();

    }

    @Override
    public void init() {

    }

    /**
     * ThreadMode.MAIN runs finish on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishEvent event) {
        finish();
        // 处理接收到的事件
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery, so a later FinishEvent no longer reaches this instance.
        EventBus.getDefault().unregister(this);
    }
}
