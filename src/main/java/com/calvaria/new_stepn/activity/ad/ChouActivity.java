/*
 * Runs a prize wheel with a daily spin limit and a banner ad. rotation checks a per-day counter
 * kept in stored params before spinning the wheel. When the spin animation ends, LuckyWheel calls
 * onAnimationEnd with the landing index. That entry of options is parsed as an integer and posted
 * as "num" to the gold upload endpoint. On response code 100 the prize dialog is shown and the
 * stored "goldNum" total grows by the same amount; any other code toasts the server message.
 */
package com.calvaria.new_stepn.activity.ad;

import app.common.AppHelper;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import app.common.util.log.AdLogger;
import app.core.AppConfig;
import app.ui.ad.lottery.ChouBannerListener;
import com.sport.core.bean.ResponseBean;
import app.sport.util.BannerViewUtil;
import app.sport.util.DeveloperModeChecker;
import app.sport.util.StatusBarUtil;
import com.sport.core.widget.LuckyWheel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.icu.util.Calendar;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.anythink.banner.api.ATBannerView;
import com.google.android.material.R;
import com.calvaria.new_stepn.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class ChouActivity extends BaseActivity implements LuckyWheel.AnimationEndListener{
    public LinearLayout backLayout;
    public FrameLayout adContainer;
    public LuckyWheel wheel;
    /**
     * Prize values loaded from a string-array resource in onCreate; each entry is parsed with
     * Integer.parseInt, so every entry must be a numeric string.
     */
    public String[] options;
    @Override
    public void onAnimationEnd(int index) {
        // Headers are rebuilt at the end of every spin, so the stored token is read fresh each
        // time.
        HttpHeaders params = AdLogger.buildHeaders("Authorization", AppHelper.getParam(this, "token", "").toString(), "ac", "ZOULU");
        params.put("uuid", DeveloperModeChecker.getUuid());
        params.put("phoneName", DeveloperModeChecker.getPhoneName());
        params.put("avi", BannerViewUtil.getVersionCode(this) + "");
        PostRequest request = new PostRequest("https://api.stepapp.example" + "/gold/upload");
        request.tag = this;
        request.headers.put(params);
        // The prize amount goes as a multipart form field named "num", not as a header.
        request.isMultipart = true;
        request.params.put("num", Integer.parseInt(options[index]), new boolean[0]);
        StringCallback callBack = new StringCallback<String>() {

            @Override
            public void onSuccess(String body, Call call, Response response) {
                ResponseBean jsonBean = AdLogger.parseResponse("ChouActivity", body, body, ResponseBean.class);
                int result = jsonBean.code;
                String msg = jsonBean.msg;
                switch (result) {
                    case 100:
                        // The dialog is shown before goldNum is updated; its button finishes the
                        // activity.
                        showResultDialog(Integer.parseInt(options[index]));
                        // Example: a stored goldNum of 50 and a landing entry of "20" store 70.
                        int num = (int) AppHelper.getParam(ChouActivity.this, "goldNum", 0);
                        num = num + Integer.parseInt(options[index]);
                        AppHelper.setParam(ChouActivity.this, "goldNum", num);
                        break;
                    default:
                        AppHelper.showToast(ChouActivity.this, msg);
                        break;
                }
            }
        };
        request.mCallback = callBack;
        request.mConverter = callBack;
        CacheCall<String> executor = new CacheCall<>(request);
        executor.execute(callBack);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel);
        StatusBarUtil.setStatusBar(this, true);
        // options must be set here before any spin can end, because onAnimationEnd indexes it.
        options = getResources().getStringArray(R.array.names);
        wheel = this.findViewById(R.id.wheel);
        wheel.setAnimationEndListener(this);
        ImageView leftText =  this.findViewById(R.id.close_textt);
        ImageView rightText = this.findViewById(R.id.left_icon);
        backLayout = this.findViewById(R.id.back_s);
        backLayout.setOnClickListener(view -> finish());
        MobclickAgent.onEvent(this,"ChouActivity");
        adContainer = this.findViewById(R.id.barrier);
        // This banner uses entry 7 of AppConfig.platforms, so that index must exist.
        String bannerId = AppConfig.platforms.get(7).bannerId;
        ATBannerView banner = new ATBannerView(this);
        banner.setPlacementId(bannerId);
        int width = getResources().getDisplayMetrics().widthPixels;
        banner.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer.addView(banner);
        banner.setBannerAdListener(new ChouBannerListener(this,banner));
        banner.setScenario("banner_ad_show_1");
        banner.loadAd();
    }

    public final void showResultDialog(int amount){
        // Exceptions thrown while inflating or showing the dialog are caught here, so a failure
        // leaves the wheel screen open without a dialog.
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_prize, null, false);
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.DialogTheme)
                    .setView(view).create();

            ImageView cancelAlerView = view.findViewById(R.id.back_s);
            TextView btnTxt = view.findViewById(com.anythink.network.csj.R.id.tv_permission_description);
            TextView msgTv = view.findViewById(R.id.progressBar2);
            TextView titleText = view.findViewById(androidx.appcompat.R.id.visible_removing_fragment_view_tag);
            msgTv.setText(amount + "");
            titleText.setText("恭喜您!");

            btnTxt.setText("开心收下");
            // The close icon is hidden and the dialog cannot be cancelled, so its button, which
            // finishes the activity, is the only way out.
            cancelAlerView.setVisibility(View.GONE);
            alertDialog.setCancelable(false);
            cancelAlerView.setOnClickListener(view1 -> alertDialog.dismiss());

            btnTxt.setOnClickListener(view12 -> {
                finish();
                alertDialog.dismiss();
            });

            alertDialog.show();
        }catch (Exception e){

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
    /**
     * 点击抽奖
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void rotation(View view) {
        // frequency counts spins made on the stored lastDay, and lastDay holds a day-of-year
        // value.
        int frequency = (int) AppHelper.getParam(this, "frequency", 0);
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int lastDay = (int) AppHelper.getParam(this, "lastDay", 0);
        // Days are compared by day of year alone. A new day resets frequency to 1 and spins.
        // Example: lastDay 120 and today 121 store lastDay 121 and frequency 1. DAY_OF_YEAR starts
        // at 1, so the stored default of 0 sends the first spin ever down this branch.
        if (currentDay != lastDay)
        {
            //表示是第二天的第一次执行
            AppHelper.setParam(this,"lastDay", currentDay);
            AppHelper.setParam(this,"frequency", 1);
            wheel.startRotate(-1,100);
        }
        else if (currentDay == lastDay)
        {
            // A first spin of the day stores 1, and each later spin stores frequency + 1 while
            // frequency is below 11. Trace: 1→2, and so on up to 10→11; at 11 the toast appears.
            // That allows 11 spins per day.
            if (frequency < 11)
            {
                Log.e("ChouActivity", "onClick-----: 同一天执行次数" + frequency );
                wheel.startRotate(-1,100);
                // lastDay is rewritten with its current value; only frequency changes in this
                // branch.
                AppHelper.setParam(this,"lastDay", lastDay);
                AppHelper.setParam(this,"frequency", frequency + 1);
            }
            else {
                AppHelper.showToast(this,"今天次数已用完");
            }
        }
    }

    @Override
    public void init() {
    }
}
