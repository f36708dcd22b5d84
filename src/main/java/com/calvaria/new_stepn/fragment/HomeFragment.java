/*
 * The fragment runs a step-counting home screen. It restores a saved step count, adds one per
 * step-detector event and saves the count again on pause. It loads a seven-day history and, on
 * code 100, fills a two-tab pager with step and gold data. Signing in and submitting steps both go
 * through a rewarded video ad: the click sets isWithdrawPresenter, loadRewardVideo shows the ad
 * once it loads, and onReward picks the request from that flag. It also places two banner ads,
 * shows notice, update and first-run dialogs, and refreshes gold and run totals when shown.
 */
package com.calvaria.new_stepn.fragment;

import app.common.AppHelper;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import app.core.AppConfig;
import app.data.account.RealmSession;
import app.data.account.AccountRealmHelper;
import app.fragment.listener.HomeInputCallback;
import app.fragment.listener.HomeStepCallback;
import app.sport.core.model.CustomData;
import app.sport.core.model.HistoryResponse;
import app.sport.core.model.NoticeResponse;
import app.sport.core.model.StepRecord;
import app.sport.util.BannerViewUtil;
import app.util.ClickThrottle;
import app.sport.util.DeveloperModeChecker;
import app.sport.core.util.SignButton;
import app.sport.core.widget.FlowLayout;
import app.widget.LoadingContainer;
import app.sport.core.widget.TextSizeTagHandler;
import app.widget.WaterWaveView;
import app.ui.util.DownloadUpdater;
import app.storage.PreferenceStore;
import app.common.util.log.AdLogger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.google.android.material.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.calvaria.new_stepn.activity.mine.TiXianActivity;
import com.calvaria.new_stepn.base.BaseFragment;
import com.calvaria.new_stepn.fragment.run.DataFragment;
import com.calvaria.new_stepn.fragment.run.RunHistoryFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment {

    /**
     * Hosts for the two banners; loadBannerAd adds a banner into each, from the bannerId of
     * platform 0 and platform 1.
     */
    public FrameLayout baselineBanner, barrierBanner;
    public ViewPager2 viewPager;
    /**
     * The length of this array also sets the page count of DataPagerAdapter, so a new title needs
     * a matching case in createFragment.
     */
    public String[] tabTitles = new String[]{"运动数据", "金币数据"};
    public TabLayout tabLayout;

    public WaterWaveView waterWaveView;
    public SignButton signView;
    //步数
    public TextView stepText;

    public TextView goldText;
    public TextView distanceText;
    public TextView countText;
    public TextView durationText;

    public FlowLayout noticeLayout;
    /**
     * initData turns each entry, repeats included, into its own TextView inside noticeLayout, in
     * array order.
     */
    public String[] notices = new String[]{
            "用户 158998***完成目标 提现1000元",
            "用户 139338***完成目标 兑换智能手机",
            "用户 158998***完成目标 提现1000元",
            "用户 156912***完成目标 兑换智能手机",
            "用户 189618***完成目标 提现1000元",
            "用户 130898***完成目标 提现1500元",
            "用户 155312***完成目标 兑换智能手机",
            "用户 177650***完成目标 提现1500元",
            "用户 134095***完成目标 兑换智能手机",
            "用户 138448***完成目标 兑换智能手机",
            "用户 188220***完成目标 兑换智能手机",
    };

    /**
     * Shown while a rewarded ad loads and cleared again by onRewardedVideoAdLoaded or
     * onRewardedVideoAdFailed.
     */
    public LoadingContainer loadingContainer;
    /**
     * Built in initView; onResume reads the stored user's run records through it.
     */
    public AccountRealmHelper stepRepository = null;
    //距离单位为米，格式化成公里
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Created on the first loadRewardVideo call and reused afterwards; each call gives it a new
     * listener.
     */
    public ATRewardVideoAd rewardVideoAd;
    /**
     * Read by onReward: true means the submit button started the ad and steps are posted, false
     * means the sign button did and a sign request is posted.
     */
    public boolean isWithdrawPresenter;
    /**
     * Either the constructor argument or, when that is null, hostActivity from initView;
     * DataPagerAdapter casts it to FragmentActivity.
     */
    public Context context;
    public TextView withdrawButton;
    public SensorManager sensorManager;
    public StepSensorListener stepListener;
    /**
     * Restored from the "step" preference, raised by detector events, written back in onPause and
     * posted as stepNum; submitting needs at least 5000.
     */
    public int stepCount;
    /**
     * Only set by TYPE_STEP_COUNTER events, and initData registers the step detector alone.
     */
    public int totalSteps = 0;

    @Override
    public void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        // The no-argument constructor leaves context null, so hostActivity is used; every
        // preference read below depends on it.
        if (context == null) context = hostActivity;
        stepText = view.findViewById(R.id.unlabeled);
        loadingContainer = view.findViewById(com.calvaria.new_stepn.R.id.container_loading);
        viewPager = view.findViewById(com.calvaria.new_stepn.R.id.view_pager);
        tabLayout = view.findViewById(com.anythink.network.csj.R.id.tt_appdownloader_desc);
        waterWaveView = view.findViewById(com.calvaria.new_stepn.R.id.water);
        signView = view.findViewById(com.anythink.network.csj.R.id.tv_permission_description);
        goldText = view.findViewById(com.calvaria.new_stepn.R.id.qian);
        noticeLayout = view.findViewById(com.calvaria.new_stepn.R.id.flowLayout);
        durationText = view.findViewById(com.calvaria.new_stepn.R.id.calories_count);
        distanceText = view.findViewById(com.calvaria.new_stepn.R.id.distance_count);
        countText = view.findViewById(com.calvaria.new_stepn.R.id.steps_count);
        withdrawButton = view.findViewById(com.calvaria.new_stepn.R.id.bt_go_to_work);

        goldText.setOnClickListener(view1 -> {
            MobclickAgent.onEvent(requireContext(), "tixianhome");
            startActivity(new Intent(getContext(), TiXianActivity.class));
        });

        baselineBanner = view.findViewById(R.id.baseline);
        barrierBanner = view.findViewById(R.id.barrier);

        Log.e("dsdsd", "" + AppHelper.getParam(context, "step", 0));
        // getParam returns an Object that is cast to int; on a first run the default 0 is used.
        stepCount = (int) AppHelper.getParam(context, "step", 0);

        // The count sits in a custom size tag that TextSizeTagHandler renders at size 30 beside
        // the label.
        String formatLine = "<html><body style='font-size:15px;color:#00576C'><p>今日步数<br /><br /><font size='28px'><size>" + AppHelper.getParam(context, "step", 0) + "</size></font> 步</p></body></html>";
        stepText.setText(Html.fromHtml(formatLine, null, new TextSizeTagHandler(context, 30)));

        // Has to exist before onResume, which reads records from it.
        stepRepository = new AccountRealmHelper(new RealmSession());

        // A throttled fast click is ignored. Below 5000 steps only a toast is shown; otherwise the
        // flag turns true and an ad loads, and the steps are only posted from onReward. For
        // example 4999 gives the toast and 5000 loads the ad.
        withdrawButton.setOnClickListener(view1 -> {
            if (ClickThrottle.isFastClick()) return;
            if (stepCount < 5000) {
                AppHelper.showToast(requireContext(), "步数不够哦~");
            } else {
                isWithdrawPresenter = true;
                loadingContainer.showLoadingView();
                loadRewardVideo(AppConfig.platforms.get(0).rewardId);
            }
        });
        Log.e("dsdsd", DeveloperModeChecker.getUuid());
        // AppConfig.platforms needs at least two entries here, or get(1) throws.
        loadBannerAd(AppConfig.platforms.get(0).bannerId, baselineBanner);

        loadBannerAd(AppConfig.platforms.get(1).bannerId, barrierBanner);
    }


    @Override
    public void initData() {
        List<View> noticeViews = new ArrayList<>();
        for (int i = 0; i < notices.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(notices[i]);
            noticeViews.add(textView);
        }
        noticeLayout.setPadding(40, 15, 20, 10);
        noticeLayout.setViews(noticeViews);

        // Each request in this class sends the saved token as Authorization, plus "ac" and the app
        // version code as "avi".
        HttpHeaders requestParams = new HttpHeaders();
        requestParams.put("Authorization", AppHelper.getParam(context, "token", "").toString());
        requestParams.put("ac","ZOULU");
        requestParams.put("avi", BannerViewUtil.getVersionCode(requireContext()) + "");
        PostRequest postRequest = new PostRequest("https://api.stepapp.example/user/sevendays");
        postRequest.tag = this;
        postRequest.headers.put(requestParams);

        StringCallback historyCallback = new StringCallback() {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                // A reply that comes after the fragment has left (e.g. the screen was recreated) is dropped.
                if (!isAdded()) return;
                // A StringCallback converts the body to a String, so the cast holds.
                String body = (String) data;
                HistoryResponse historyResponse = AdLogger.parseResponse("HomeFragment", body, body, HistoryResponse.class);
                // Only code 100 builds the pager; with any other code the tabs stay empty and the
                // wave is not started.
                if (historyResponse.getCode() == 100) {
                    DataPagerAdapter dataPagerAdapter = new DataPagerAdapter(context, historyResponse);
                    viewPager.setAdapter(dataPagerAdapter);
                    // A limit of 6 is more than the two pages, so both stay alive once they are
                    // created.
                    viewPager.setOffscreenPageLimit(6);
                    //是否可滑动 false--不可滑动
                    viewPager.setUserInputEnabled(false);

                    // Fills the wave to level 1.0 and starts its animation; onDestroy stops it.
                    waterWaveView.setmWaterLevel(1.0f);
                    waterWaveView.start();

                    // Tab i gets tabTitles[i], and the two false flags turn off auto-refresh and
                    // smooth scrolling. attach must follow setAdapter, since it throws when the
                    // pager has no adapter.
                    TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, false, false, (tab, position) -> tab.setText(tabTitles[position]));
                    tabLayoutMediator.attach();
                }
            }

        };
        // The same object converts the response and receives it, so it sets both fields.
        postRequest.mCallback = historyCallback;
        postRequest.mConverter = historyCallback;
        new CacheCall<>(postRequest).execute(historyCallback);

        // When "sign" is true the button shows the done text and ignores taps. Otherwise a tap
        // loads an ad with the flag false, so onReward posts the sign request.
        boolean sign = (boolean) AppHelper.getParam(context, "sign", false);
        if (sign) {
            signView.setText("今日已签到");
            signView.setClickable(false);
        } else {
            signView.setOnClickListener(view1 -> {
                if (ClickThrottle.isFastClick()) return;
                isWithdrawPresenter = false;
                loadingContainer.showLoadingView();
                loadRewardVideo(AppConfig.platforms.get(0).rewardId);
            });
        }

        // The empty-string default marks a first launch. "1" is stored right after show, so the
        // dialog appears only once.
        Object first = AppHelper.getParam(context, "first", "");
        if (first.equals("")) {
            View view = LayoutInflater.from(context).inflate(com.calvaria.new_stepn.R.layout.dialog_xieyi, null, false);
            AlertDialog dialog = new AlertDialog.Builder(context, com.calvaria.new_stepn.R.style.AlertDialog).setView(view).create();
            ImageView closeBtn = view.findViewById(com.calvaria.new_stepn.R.id.close_permission_dialog);
            TextView agreeBtn = view.findViewById(com.anythink.network.csj.R.id.tv_permission_description);
            TextView okBtn = view.findViewById(com.calvaria.new_stepn.R.id.tv_permission_ok);
            // Cannot be cancelled by back or an outside tap, so only the close image or the agree
            // text dismisses it.
            dialog.setCancelable(false);
            closeBtn.setOnClickListener(view1 -> dialog.dismiss());
            agreeBtn.setOnClickListener(view1 -> {
                dialog.dismiss();
            });
            dialog.show();
            AppHelper.setParam(context, "first", "1");
        }
        // Any exception while sending the notice request is swallowed, so the sensor registration
        // below still runs.
        try {
            requestNotice();
        } catch (Exception e) {
        }
        // The step detector is registered here and unregistered in onDestroyView.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        stepListener = new HomeFragment.StepSensorListener();
        // 注册监听器
        sensorManager.registerListener(stepListener, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR), SensorManager.SENSOR_DELAY_NORMAL);
    }


    /**
     * A detector event adds one to stepCount when its value is 1.0, and a counter event replaces
     * totalSteps. Either kind then redraws the label from stepCount.
     */
    public class StepSensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            Log.e("onAccuracyChanged", "step@@@:" + sensorEvent.sensor.getType() + "--" + Sensor.TYPE_STEP_DETECTOR + "--" + Sensor.TYPE_STEP_COUNTER);
            if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                // The detector reports 1.0 for each step. With 120 restored and three events, the
                // label shows 123.
                if (sensorEvent.values[0] == 1.0f) {
                    //步数+1
                    stepCount++;
                }
            } else if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                //获取从开机以来行走的步数
                totalSteps = (int) sensorEvent.values[0];
            }

            String msg = String.format("设备检测到您当前走了%d步，自开机以来总数为%d步", stepCount, totalSteps);
            // This label reads "总步数", where initView wrote "今日步数" for the same count.
            String formatLine = "<html><body style='font-size:15px;color:#00576C'><p>总步数<br /><br /><font size='28px'><size>" + stepCount + "</size></font> 步</p></body></html>";

            stepText.setText(Html.fromHtml(formatLine, null, new TextSizeTagHandler(context, 30)));
            // Logs the stored preference, which changes only in onPause, not the live count.
            Log.e("dsds", "" + AppHelper.getParam(context, "step", 0));
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Log.d("onAccuracyChanged", String.valueOf(accuracy));
        }

    }

    /**
     * Posts to the app endpoint. On code 100 it shows a notice dialog when the notice text is
     * non-empty and an update prompt when updateUrl is non-empty, so both can appear.
     */
    public final void requestNotice() {
        HttpHeaders requestParams = new HttpHeaders();
        requestParams.put("Authorization", AppHelper.getParam(context, "token", "").toString());
        requestParams.put("ac","ZOULU");
        requestParams.put("avi", BannerViewUtil.getVersionCode(requireContext()) + "");
        PostRequest postRequest = new PostRequest("https://api.stepapp.example/app");
        postRequest.tag = this;
        postRequest.headers.put(requestParams);

        StringCallback noticeCallback = new StringCallback() {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                String body = (String) data;
                NoticeResponse noticeResponse = AdLogger.parseResponse("notice", body, body, NoticeResponse.class);
                if (noticeResponse.code == 100) {
                    if (noticeResponse.data.notice != null && !noticeResponse.data.notice.equals("")) {
                        new AlertDialog.Builder(context).setTitle("公告").setMessage(noticeResponse.data.notice).setPositiveButton("确认", null).show();
                    }
                    String updateUrl = noticeResponse.data.updateUrl;
                    if (updateUrl != null && !updateUrl.equals("")) {
                        // Cannot be cancelled; "更新" starts a DownloadUpdater for the URL with the
                        // file name zlzq.apk, and "取消" only closes it.
                        new AlertDialog.Builder(context).setMessage("检测到新版本，是否更新？").setNegativeButton("取消", null)
                                .setPositiveButton("更新", (d, w) -> new DownloadUpdater(context, updateUrl, "zlzq.apk")).setCancelable(false).show();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.e("notice", e.getMessage() + "");
            }
        };
        postRequest.mCallback = noticeCallback;
        postRequest.mConverter = noticeCallback;
        new CacheCall<>(postRequest).execute(noticeCallback);
    }


    @Override
    public void onResume() {
        super.onResume();
        int gold = (int) AppHelper.getParam(context, "goldNum", 0);
        goldText.setText(gold + "");

        try {
            // userId is kept as a String and parsed here. A non-numeric value throws, is caught
            // below and leaves the old text in place.
            List<StepRecord> stepRecordList = stepRepository.getRecords(Integer.parseInt(PreferenceStore.getInstance().getString("userId", "0")));
            if (stepRecordList != null) {
                double distance = 0L;
                long duration = 0L;
                for (StepRecord record : stepRecordList) {
                    distance += record.getDistance();
                    duration += record.getDuration();
                }
                distanceText.setText(decimalFormat.format(distance / 1000));
                countText.setText(String.valueOf(stepRecordList.size()));
                // Dividing by 60.0 keeps the fraction, so a duration of 75 gives 1.25 and not 1.
                durationText.setText(decimalFormat.format(duration / 60.0));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fragment recreation uses the public no-argument constructor below, so context is then
     * restored in initView.
     */
    public HomeFragment(Context context) {
        this.context = context;
    }

    public HomeFragment() {
    }

    /**
     * Keeps one fragment per tab: page 0 is a DataFragment with the step history and page 1 a
     * RunHistoryFragment with the gold history.
     */
    public class DataPagerAdapter extends FragmentStateAdapter {
        public Fragment[] fragments = new Fragment[tabTitles.length];
        public HistoryResponse history;

        public DataPagerAdapter(Context context, HistoryResponse history) {
            // The cast needs the context to be a FragmentActivity.
            super((FragmentActivity) context);
            this.history = history;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Builds a page once and hands back the same instance on later calls.
            if (fragments[position] == null) {
                if (position == 0) {
                    fragments[0] = new DataFragment(context, history.getData().step);
                } else if (position == 1) {
                    fragments[1] = new RunHistoryFragment(context, history.getData().gold);
                }
            }
            return fragments[position];
        }

        @Override
        public int getItemCount() {
            return fragments.length;
        }
    }

    /**
     * Creates the ad on first use, sets a new listener on every call, attaches user_id and custom
     * data as extras and starts loading. The ad is shown from onRewardedVideoAdLoaded.
     */
    public final void loadRewardVideo(final String placementId) {
        // Only the first placementId builds the ad object. A later, different id reaches only
        // entryAdScenario.
        if (rewardVideoAd == null) {
            rewardVideoAd = new ATRewardVideoAd(requireActivity(), placementId);
        }
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onReward(ATAdInfo entity) {
                // Clearing the flag first sends the next reward to the sign branch unless submit
                // sets it again.
                if (isWithdrawPresenter) {
                    isWithdrawPresenter = false;
                    HttpHeaders requestParams = new HttpHeaders();
                    requestParams.put("Authorization", AppHelper.getParam(getContext(), "token", "").toString());
                    requestParams.put("ac","ZOULU");
                    requestParams.put("uuid", DeveloperModeChecker.getUuid());
                    requestParams.put("phoneName", DeveloperModeChecker.getPhoneName());
                    requestParams.put("avi", BannerViewUtil.getVersionCode(requireContext()) + "");
                    PostRequest postRequest = new PostRequest("https://api.stepapp.example/user/step");
                    // Posts stepCount as it is at reward time, as multipart with "num" set to 100.
                    postRequest.params.put("stepNum", stepCount);
                    postRequest.tag = HomeFragment.this;
                    postRequest.headers.put(requestParams);
                    postRequest.isMultipart = true;
                    postRequest.params.put("num", 100);
                    HomeStepCallback stepCallback = new HomeStepCallback(HomeFragment.this);
                    postRequest.mCallback = stepCallback;
                    postRequest.mConverter = stepCallback;
                    new CacheCall<>(postRequest).execute(stepCallback);

                } else {
                    HttpHeaders requestParams = new HttpHeaders();
                    requestParams.put("Authorization", AppHelper.getParam(context, "token", "").toString());
                    requestParams.put("ac","ZOULU");
                    requestParams.put("avi", BannerViewUtil.getVersionCode(requireContext()) + "");
                    PostRequest postRequest = new PostRequest("https://api.stepapp.example/user/sign");
                    postRequest.tag = HomeFragment.this;
                    postRequest.headers.put(requestParams);
                    // "xy" carries AppConfig.socialPlatform with the sign request.
                    postRequest.params.put("xy", AppConfig.socialPlatform);
                    final HomeInputCallback historyCallback = new HomeInputCallback(HomeFragment.this);
                    postRequest.mCallback = historyCallback;
                    postRequest.mConverter = historyCallback;
                    new CacheCall<>(postRequest).execute(historyCallback);
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Removes the loading view first, then shows the ad only if the SDK reports it
                // ready.
                loadingContainer.removeAllStatusViews();
                ATRewardVideoAd.entryAdScenario(placementId, "reward_video_ad_show_1");

                if (rewardVideoAd.isAdReady()) {
                    rewardVideoAd.show(requireActivity(), "reward_video_ad_show_1");
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // Removes the loading view and shows the full error text as a toast, so the
                // buttons can be tapped again.
                loadingContainer.removeAllStatusViews();
                AppHelper.showToast(requireContext(), errorCode.getFullErrorInfo());
                AdLogger.logError(errorCode, new StringBuilder("onRewardedVideoAdFailed:"), "HomeFragment");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                AdLogger.logError(errorCode, new StringBuilder("onRewardedVideoAdPlayFailed:"), "HomeFragment");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }
        });
        CustomData customData = new CustomData();
        AppHelper.getParam(requireContext(), "userId", "").toString();
        Gson gson = new Gson();
        // An empty CustomData is serialized to JSON and sent as user_custom_data.
        String customData_str = gson.toJson(customData);


        // Extra parameters passed with the ad request
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", AppHelper.getParam(requireContext(), "userId", "").toString());
        extra.put("user_custom_data", customData_str);

        rewardVideoAd.setLocalExtra(extra);
        rewardVideoAd.load();
    }

    /**
     * Makes a banner as wide as the screen with wrap-content height, adds it to the frame, sets
     * its listener and scenario, then loads it.
     */
    public final void loadBannerAd(final String placementId, FrameLayout frameLayout) {

        ATBannerView bannerView = new ATBannerView(requireActivity());
        bannerView.setPlacementId(placementId);
        int bannerWidth = this.getResources().getDisplayMetrics().widthPixels;
        int bannerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, bannerHeight));
        frameLayout.addView(bannerView);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AdLogger.logError(adError, new StringBuilder("onBannerFailed:"), "HomeFragment");
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // On close the banner removes itself from its parent; the frame stays in the
                // layout.
                if (bannerView != null) {
                    if (bannerView.getParent() != null) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                AdLogger.logError(adError, new StringBuilder("onBannerAutoRefreshFail:"), "HomeFragment");
            }
        });

        bannerView.setScenario("banner_ad_show_1");
        bannerView.loadAd();
    }

    @Override
    public int getLayoutId() {
        return com.calvaria.new_stepn.R.layout.fragment_home;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waterWaveView != null) {
            waterWaveView.stop();
            waterWaveView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // Pairs with the registration in initData; sensorManager is only set there.
        sensorManager.unregisterListener(stepListener);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            int gold = (int) AppHelper.getParam(context, "goldNum", 0);
            goldText.setText(gold + "");
        }
    }

    @Override
    public void onPause() {
        // Saves the count so the next initView restores it; this is the only place in this class
        // that writes "step".
        AppHelper.setParam(context, "step", stepCount);
        super.onPause();
    }

}
