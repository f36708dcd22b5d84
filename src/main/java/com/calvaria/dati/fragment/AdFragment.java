/*
 * Builds a rewards screen that shows the stored gold count, sign-in state and streak, four entry
 * tiles and two banner ads. Most actions go through a rewarded video. A click handler sets
 * rewardType and rewardTypeTag, then calls loadRewardVideo, directly or through the dialog from
 * showAdDialog. When the ad grants its reward, onReward branches on rewardType: it shows a dialog,
 * posts the lottery request (drawDayGift), opens HongBaoActivity or posts the sign request
 * (requestSign). Both fields must be set before loadRewardVideo, because the tag goes into the ad
 * request and the type is read only when the reward arrives.
 */
package com.calvaria.dati.fragment;

import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.common.util.log.AdLogger;
import app.core.AppConfig;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import app.ui.listener.LotteryCallback;
import app.ui.listener.SignInCallback;
import app.sport.util.DeveloperModeChecker;
import app.ui.util.TimeGuard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.google.gson.Gson;
import com.calvaria.dati.R;
import com.calvaria.new_stepn.activity.ad.DaKaActivity;
import com.calvaria.new_stepn.activity.ad.HongBaoActivity;
import com.calvaria.new_stepn.base.BaseFragment;
import com.calvaria.dati.bean.GROMOREBean;
import app.widget.LoadingContainer;
import com.calvaria.dati.view.TextViewUtils;

import java.util.HashMap;
import java.util.Map;

public class AdFragment extends BaseFragment{
    /**
     * One Animation instance is shared by all four icons so they rotate in step; onDestroy cancels
     * it.
     */
    public Animation iconAnimation = null;
    public TextView continuousLoginText;
    public TextView goldText;
    public TextViewUtils signButton;
    public ImageView coinImage;
    public ImageView chestImage;
    public ImageView starImage;
    public ImageView bagImage;

    public FrameLayout bannerLayoutOne, bannerLayoutTwo;

    public LinearLayout drawEntry;
    public LinearLayout lotteryEntry;
    public LinearLayout hongBaoEntry;
    public LinearLayout dakaEntry;
    /**
     * Chooses the onReward branch: 0 draw, 1 lottery, 2 hong bao, 12 video sign-in. It is read
     * when the reward fires, so a later click that sets it first changes which branch runs.
     */
    public int rewardType;

    public LoadingContainer loadingLayout;

    /**
     * Filled from the stored "allowGTimes" count on each draw click; zero or less shows the
     * daily-limit dialog instead of an ad.
     */
    public int remainingDrawTimes;
    public double rewardAmount;
    /**
     * Cached rewarded ad, paired with rewardVideoAdCode, the slot it was built for, so
     * loadRewardVideo can tell when to rebuild it.
     */
    public ATRewardVideoAd rewardVideoAd;
    public String rewardVideoAdCode;
    public Context context;

    /**
     * Sent as the type of the GROMOREBean JSON attached to each rewarded-ad request ("0",
     * "HONG_BAO" or "SIGN").
     */
    public String rewardTypeTag = "";

    public AdFragment(Context context) {
        this.context = context;
    }

    /**
     * The no-argument constructor lets the framework recreate the fragment; onAttach then supplies
     * the context.
     */
    public AdFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Overwrites any constructor context, so a fragment recreated through the no-argument
        // constructor still has one.
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ad;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(View view, Bundle savedInstanceState, @Nullable ViewGroup container) {
        continuousLoginText = view.findViewById(R.id.continuous_login_days_tv);
        signButton = view.findViewById(R.id.sign_in_button);

        coinImage = view.findViewById(R.id.imageView);
        goldText = view.findViewById(R.id.sign_in_value_tv);
        chestImage = view.findViewById(R.id.imageView6);
        starImage = view.findViewById(R.id.imageView5);
        bagImage = view.findViewById(R.id.imageView7);

        drawEntry = view.findViewById(R.id.ll_draw);
        lotteryEntry = view.findViewById(R.id.ll_lottery);
        hongBaoEntry = view.findViewById(R.id.ll_fu_li);
        dakaEntry = view.findViewById(R.id.ll_da_ka);

        loadingLayout = view.findViewById(R.id.loadingLayout);

        bannerLayoutOne = view.findViewById(R.id.bannerLayoutOne);
        bannerLayoutTwo = view.findViewById(R.id.bannerLayoutTwo);

        // Reads 0 when no streak has been stored yet.
        int continuousLoginDays = (int) AppHelper.getParam(context, "continuousLoginDays", 0);
        continuousLoginText.setText("连续答题 " + continuousLoginDays + " 天");

        iconAnimation = AnimationUtils.loadAnimation(context, R.anim.icon_rotate_anim);
        coinImage.setAnimation(iconAnimation);
        chestImage.setAnimation(iconAnimation);
        starImage.setAnimation(iconAnimation);
        bagImage.setAnimation(iconAnimation);
        iconAnimation.start();

        drawEntry.setOnClickListener(v -> {
            remainingDrawTimes = (int) AppHelper.getParam(requireContext(), "allowGTimes", 0);
            if (isAdded()) {
                if (remainingDrawTimes > 0) {
                    // The draw path goes through the confirmation dialog, which loads the slot-3
                    // video, not the slot-2 video the lottery tile uses.
                    rewardType = 0;
                    rewardTypeTag = "0";
                    showAdDialog(requireContext());
                } else {
                    AppHelper.showDialog(requireContext(), "今日抽奖次数上限", "去提现");
                }
            }
        });

        // The lottery tile checks its own stored count ("allowLTimes") and starts the slot-2 video
        // at once, showing this fragment's loading overlay until the ad loads or fails.
        lotteryEntry.setOnClickListener( v -> {
            if (isAdded()) {
                int remainingDrawTimes = (int) AppHelper.getParam(requireContext(), "allowLTimes", 0);
                if (remainingDrawTimes > 0) {
                    rewardType = 1;
                    rewardTypeTag = "HONG_BAO";
                    loadingLayout.showLoadingView();
                    loadRewardVideo(AppConfig.platforms.get(2).rewardId);
                } else {
                    AppHelper.showDialog(requireContext(), "今日抽奖次数上限", "去提现");
                }
            }
        });

        // The hong bao tile has no count check; it always goes through the dialog with rewardType
        // 2.
        hongBaoEntry.setOnClickListener(v -> {
            rewardType = 2;
            rewardTypeTag = "0";
            showAdDialog(requireContext());
        });

        // Check-in opens its activity directly, without an ad.
        dakaEntry.setOnClickListener(v -> {
            startActivity(new Intent(context, DaKaActivity.class));
        });

        // Slots are fixed list indices; AppConfig.platforms needs at least four entries or get
        // throws.
        loadBanner(AppConfig.platforms.get(1).bannerId,bannerLayoutOne);

        loadBanner(AppConfig.platforms.get(2).bannerId,bannerLayoutTwo);
    }

    /**
     * Shows a bottom-styled dialog that cannot be dismissed by back or outside taps; only the
     * close icon or the watch button close it. If inflating or showing fails, the exception is
     * swallowed and the click has no effect.
     */
    public void showAdDialog(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.jin_bi_exchange_layout, null, false);
            AlertDialog tips_dialog = new AlertDialog.Builder(context,R.style.bottom_dialog).setView(view).create();
            tips_dialog.setCancelable(false);

                TextView watchVideoButton = view.findViewById(R.id.dialog_check);
                // This local overlay belongs to the dialog's layout and hides the fragment field
                // of the same name; the ad callbacks clear the fragment's overlay, not this one.
                LoadingContainer loadingLayout = view.findViewById(R.id.loadingLayout);
                ImageView closeImageView = view.findViewById(R.id.closeDialog);
                closeImageView.setOnClickListener(v -> {
                    tips_dialog.dismiss();
                });
                watchVideoButton.setOnClickListener(v -> {
                    // Drops rapid repeat taps so one press does not start several ad loads.
                    if (TimeGuard.isFastClick()) {
                        return;
                    }
                    loadingLayout.showLoadingView();
                    loadRewardVideo(AppConfig.platforms.get(3).rewardId);
                    // The dialog closes 500 ms after the load starts, whether or not the ad has
                    // arrived.
                    new Handler().postDelayed(() -> tips_dialog.dismiss(),500);
                });
            tips_dialog.show();
        } catch (Exception ignored) {

        }
    }


    /**
     * Loads and, once ready, shows a rewarded video. The ad object is created once with the first
     * adCode and reused; a call with another slot replaces it with one for that slot. The
     * listener is replaced each call, so only the latest one fires.
     */
    public final void loadRewardVideo(String adCode) {
        // Example: a slot-3 request after a slot-2 one builds a new ad; two slot-3 requests in a
        // row reuse the same object.
        if (rewardVideoAd == null || !adCode.equals(rewardVideoAdCode)) {
            rewardVideoAd = new ATRewardVideoAd(requireActivity(), adCode);
            rewardVideoAdCode = adCode;
        }
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The load finishes asynchronously; if the user has left the screen, nothing is
                // shown and requireActivity is not called on a detached fragment.
                if (!isAdded()) return;
                loadingLayout.removeAllStatusViews();
                // The same scenario string is registered here and passed to show, so the
                // impression is reported under that scenario.
                ATRewardVideoAd.entryAdScenario(adCode, "reward_video_ad_show_1");
                if (rewardVideoAd.isAdReady()) {
                    rewardVideoAd.show(requireActivity(), "reward_video_ad_show_1");
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Clears the fragment's overlay even on failure so the screen is not left in a
                // loading state.
                loadingLayout.removeAllStatusViews();
                AdLogger.logError(adError, new StringBuilder().append("onRewardedVideoAdFailed:"), "AdFragment");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onReward(ATAdInfo adInfo) {
                // Values other than 0, 1, 2 and 12 grant nothing.
                switch (rewardType) {
                    case 0:
                        AppHelper.showDialog(requireContext(),"恭喜您获取一次答题机会","确定");
                        break;

                    case 12:
                        // Video sign-in: the reward triggers the same server sign request as the
                        // direct path in onResume.
                        requestSign(AdFragment.this);
                        break;

                    case 1:
                        drawDayGift(AdFragment.this);
                        break;

                    case 2:
                        startActivity(new Intent(context, HongBaoActivity.class));
                        break;
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                AdLogger.logError(adError, AdLogger.newBuilder("onRewardedVideoAdPlayFailed:"), "AdFragment");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {

            }
        });

        // The bean carries the reward tag, a fixed app code and the stored user id. It is
        // serialized to JSON and attached as user_custom_data, next to user_id, before load()
        // starts the request whose outcome arrives through the listener above.
        GROMOREBean bean = new GROMOREBean();
        bean.setType(rewardTypeTag);
        bean.setAppCode("ZQDT");
        bean.setUserId(AppHelper.getParam(requireContext(),"userId","").toString());
        String localStr = new Gson().toJson(bean);

        Map<String, Object> localMap = new HashMap<>();
        String userId = AppHelper.getParam(requireContext(),"userId","").toString();
        localMap.put("user_id", userId);
        localMap.put("user_custom_data", localStr);
        rewardVideoAd.setLocalExtra(localMap);
        rewardVideoAd.load();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared rotation so the four icons no longer animate after the fragment is
        // destroyed.
        if (iconAnimation != null) {
            iconAnimation.cancel();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        // Runs on every resume, so gold and sign-in changes made on other screens appear when the
        // user returns.
        super.onResume();
        int goldNum = (int) AppHelper.getParam(context, "goldNum", 0);
        goldText.setText("金币 ："+ goldNum);
        boolean todaySign = (boolean) AppHelper.getParam(context,"sign",false);
        // When already signed today the button is only made unclickable; any listener set on an
        // earlier resume stays attached.
        if (todaySign) {
            signButton.setClickable(false);
            signButton.setText("今日已签到");
        }else {
            signButton.setClickable(true);
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int score = (int) AppHelper.getParam(context, "step", 0);
                    // A stored "step" value of at least 2000 signs in at once; below that, a
                    // slot-1 video must be watched. Example: 2500 posts the request directly, 1500
                    // starts the video with rewardType 12.
                    if (score >= 2000) {
                        //签到
                        requestSign(AdFragment.this);
                    } else {
                        //视频签到
                        rewardType = 12;
                        rewardTypeTag = "SIGN";
                        loadingLayout.showLoadingView();
                        loadRewardVideo(AppConfig.platforms.get(1).rewardId);
                    }
                }
            });
        }
    }

    /**
     * Posts the lottery request. Headers carry the stored token, the app code, a sign built by
     * AppHelper.createSign from the endpoint path and user id, and the app version code; the body
     * carries the version name. LotteryCallback serves as both the converter and the callback, and
     * the request is tagged with the fragment.
     */
    private void drawDayGift(AdFragment adFragment) {
        HttpHeaders headers = AdLogger.buildHeaders("Authorization",AppHelper.getParam(adFragment.context,"token","").toString(),"ac","ZQDT");
        headers.put("sign", AppHelper.createSign(adFragment.requireContext(), "/tixian/lottery", AppHelper.getParam(adFragment.requireContext(), "userId", "").toString()));
        headers.put("avi", BannerViewUtil.getVersionCode(adFragment.requireContext())+"");
        PostRequest<String> request = new PostRequest<>("https://api.server.example/tixian/lottery");
        request.tag = adFragment;
        request.headers.put(headers);
        request.params.put("version", AppHelper.getVersionName(adFragment.context), new boolean[0]);
        LotteryCallback lotteryCallback = new LotteryCallback(adFragment);
        request.mCallback = lotteryCallback;
        request.mConverter = lotteryCallback;
        CacheCall<String> executor = new CacheCall<>(request);
        executor.execute(lotteryCallback);
    }

    /**
     * Posts the sign-in request with the stored token, a device uuid and phone name, and the app
     * version code, plus the "xy" social-platform parameter. It is static and takes the fragment
     * explicitly, so code outside the fragment can call it; SignInCallback converts and handles
     * the response.
     */
    public static void requestSign(AdFragment adFragment) {
        HttpHeaders headers = AdLogger.buildHeaders("Authorization",AppHelper.getParam(adFragment.context,"token","").toString(),"ac","ZQDT");
        headers.put("uuid", DeveloperModeChecker.getUuid());
        headers.put("phoneName",DeveloperModeChecker.getPhoneName());
        headers.put("avi", BannerViewUtil.getVersionCode(adFragment.requireContext())+"");
        PostRequest<String> request = new PostRequest<>("https://api.server.example/user/sign");
        request.tag = adFragment;
        request.headers.put(headers);
        request.params.put("xy",AppConfig.socialPlatform,new boolean[0]);
        SignInCallback signInCallback = new SignInCallback(adFragment);
        request.mCallback = signInCallback;
        request.mConverter = signInCallback;
        CacheCall<String> executor = new CacheCall<>(request);
        executor.execute(signInCallback);
    }

    /**
     * Creates a banner for the given placement, sized to the full screen width with its content
     * height, and adds it to the container before loading so the ad has a parent when it renders.
     */
    public final void loadBanner(String adCode,FrameLayout adContainer) {

        ATBannerView bannerView = new ATBannerView(requireActivity());

        bannerView.setPlacementId(adCode);

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));

        adContainer.addView(bannerView);

        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AdError adError) {
                AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), "AdFragment");
            }

            @Override
            public void onBannerClicked(ATAdInfo adInfo) {

            }

            @Override
            public void onBannerShow(ATAdInfo adInfo) {

            }

            @Override
            public void onBannerClose(ATAdInfo adInfo) {
                // When the user closes the banner, it is detached from whatever parent holds it,
                // freeing its space in the layout.
                if (bannerView != null) {
                    ViewParent bannerParentView = bannerView.getParent();
                    if (bannerParentView != null) {
                        ((ViewGroup) bannerParentView).removeView(bannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo adInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), "AdFragment");
            }
        });

        // The scenario is set before loadAd so that load is reported under it.
        bannerView.setScenario("banner_ad_show_1");

        bannerView.loadAd();
    }
}
