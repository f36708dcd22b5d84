/*
 * Runs a prize wheel with a daily spin limit, plus a banner ad. The rotation click handler checks
 * the stored "lastDay" and "frequency" values and then starts the wheel. When the wheel stops,
 * onAnimationEnd posts the landed option's number as "num" to the gold upload endpoint. On
 * response code 100 it shows showRewardDialog and adds the amount to the locally stored "goldNum".
 * The dialog's button closes the activity.
 */
package com.calvaria.kuai.activity.ad;

import com.lzy.okgo.adapter.CacheCall;
import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import app.response.GoldResponse;
import app.game.WheelView;
import app.ads.callback.home.ChouBannerListener;
import app.sport.util.DeveloperModeChecker;
import app.sport.util.StatusBarUtil;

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
import com.calvaria.kuai.R;
import com.calvaria.kuai.base.BaseActivity;

import okhttp3.Call;
import okhttp3.Response;

public class ChouActivity extends BaseActivity implements WheelView.OnAnimationEndListener {
    public LinearLayout backButton;
    public WheelView wheelView;
    /**
     * Wheel labels from R.array.options, indexed by the wheel's selected index; every entry is
     * parsed with Integer.parseInt, so each must be plain integer text.
     */
    public String[] options;
    public FrameLayout bannerContainer;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chou);
        StatusBarUtil.setStatusBar(this,true);
        // Loaded before any spin can finish, because onAnimationEnd indexes this array.
        options = getResources().getStringArray(R.array.options);
        wheelView = findViewById(R.id.view_wheel);
        // Registers this activity so the landed index reaches onAnimationEnd.
        wheelView.setAnimationEndListener(this);
        ImageView intent1 = findViewById(R.id.intent1);
        ImageView intent2 = findViewById(com.kwad.sdk.R.id.wrap_content);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(view -> finish());

        bannerContainer = findViewById(R.id.ad_banner_container);
        ATBannerView bannerView = new ATBannerView(this);
        bannerView.setPlacementId("YOUR_BANNER_PLACEMENT_ID");
        // Banner is as wide as the screen in pixels, and its height wraps the ad content.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerContainer.addView(bannerView);
        // The listener is attached before loadAd so load callbacks reach it.
        bannerView.setBannerAdListener(new ChouBannerListener(this, bannerView));
        bannerView.setScenario("banner_ad_show_1");
        bannerView.loadAd();



    }

    @Override
    public void init() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);

    }

    @Override
    public void onAnimationEnd(int selectedIndex) {
        // Authorization carries the saved token, or an empty string if none was stored, plus a
        // fixed "ac" header.
        HttpHeaders headers = AdLogger.buildHeaders("Authorization", AppHelper.getParam(this, "token", "").toString(), "ac", "ZQDZK");
        headers.put("uuid", DeveloperModeChecker.getUuid());
        headers.put("phoneName", DeveloperModeChecker.getPhoneName());
        // Concatenating with "" sends the version code as a string header value.
        headers.put("avi", "" + BannerViewUtil.getVersionCode(this));

        PostRequest stringPostRequest = new PostRequest("https://api.rewards.example/gold/upload");
        stringPostRequest.tag = this;
        stringPostRequest.headers.put(headers);
        stringPostRequest.isMultipart = true;
        // A label "50" sends num=50; a non-numeric label throws NumberFormatException here, and no
        // request is sent.
        stringPostRequest.params.put("num", Integer.parseInt(options[selectedIndex]));
        StringCallback stringAdCallback = new StringCallback() {
            @Override
            public void onSuccess(Object body, Call call, Response response) {
                String result = (String) body;
                GoldResponse goldResponse = AdLogger.parseResponse("ChouActivity", result, result, GoldResponse.class);
                // Only code 100 credits the reward; any other code just shows the server's
                // message.
                if (goldResponse.getCode() != 100) {
                    AppHelper.showToast(ChouActivity.this,goldResponse.getMessage());
                } else {
                    ChouActivity.this.showRewardDialog(Integer.parseInt(options[selectedIndex]));
                    // Stored total defaults to 0; with 200 stored and 50 won, 250 is saved.
                    int goldNum = (int) AppHelper.getParam(ChouActivity.this, "goldNum", 0);
                    goldNum = goldNum + Integer.parseInt(options[selectedIndex]);
                    AppHelper.setParam(ChouActivity.this, "goldNum", goldNum);
                }
            }
        };
        // The same StringCallback serves as callback and converter, so the body arrives as a
        // String and the cast in onSuccess holds.
        stringPostRequest.mCallback = stringAdCallback;
        stringPostRequest.mConverter = stringAdCallback;
        new CacheCall<>(stringPostRequest).execute(stringAdCallback);


    }

    /**
     * Shows the won amount in a dialog that cannot be cancelled and whose close icon is hidden.
     * Its submit button is the way out, and it also finishes the activity. Any exception while
     * building the dialog is swallowed.
     */
    public final void showRewardDialog(int amount) {
        try {
            View sign = LayoutInflater.from(this).inflate(R.layout.dialog_sign, null, false);
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.CustomDialog).setView(sign).create();

            ImageView ivCancel = sign.findViewById(R.id.back_button);
            TextView tvSubmit = sign.findViewById(R.id.tv_submit);
            TextView reward = sign.findViewById(R.id.tv_reward);
            TextView reward_title = sign.findViewById(R.id.title);

            reward.setText(String.valueOf(amount));
            reward_title.setText("恭喜您!");
            tvSubmit.setText("开心收下");
            ivCancel.setVisibility(View.GONE);
            // Back presses and outside taps do not close the dialog.
            alertDialog.setCancelable(false);

            ivCancel.setOnClickListener(v -> alertDialog.dismiss());
            tvSubmit.setOnClickListener(v -> {
                finish();
                alertDialog.dismiss();

            });
            alertDialog.show();

        } catch (Exception e) {

        }
    }

    // 添加一个方法，在点击按钮时触发转盘旋转动画
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void rotation(View v) {

        // Number of spins already started on the stored day.
        int currentValue = (int) AppHelper.getParam(this, "frequency", 0);
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();

        // 获取当年的第几天
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // Defaults to 0, and day of year starts at 1, so the first call ever takes the reset
        // branch.
        int lastDayOfYear = (int) AppHelper.getParam(this, "lastDay", 0);


        // A new day counts this spin as the first, so frequency becomes 1.
        if (dayOfYear != lastDayOfYear) {
            // 新的一天,次数重置为1
            AppHelper.setParam(this, "lastDay", dayOfYear);
            AppHelper.setParam(this, "frequency", 1);
            wheelView.spin(-1, 100);
        } else if (dayOfYear == lastDayOfYear) {
            // After a reset frequency is 1, and spins are allowed at 1 through 10, raising it to
            // 11. That gives 11 spins per day before the toast.
            if (currentValue < 11) {
                Log.e("ChouActivity", "onClick-----: 同一天执行次数" + currentValue);
                wheelView.spin(-1, 100);
                AppHelper.setParam(this, "lastDay", lastDayOfYear);
                AppHelper.setParam(this, "frequency", currentValue + 1);
            } else {
                AppHelper.showToast(this, "今天次数已用完");
            }
        }

    }
}
