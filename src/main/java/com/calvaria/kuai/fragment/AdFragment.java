/*
 * Builds a rewards screen that reads stored counters, wires tap handlers that gate actions behind
 * a rewarded video, and places two banner ads. Each tap sets rewardType and rewardTag, then
 * reaches loadRewardVideo, whose listener shows the video once it loads. When the reward arrives,
 * onReward branches on rewardType to post a gold upload, post a lottery request, open
 * ChouActivity, or call requestSign. requestSign posts the daily sign-in and, on code 100, adds
 * the returned gold to the stored total and disables the sign button. rewardType is shared state,
 * so the last tap before the reward decides the branch.
 */
package com.calvaria.kuai.fragment;

import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.common.util.log.AdLogger;
import app.core.AppConfig;
import app.fragment.callback.AdGoldRewardCallback;
import app.fragment.callback.AdGridCallback;
import app.fragment.callback.AdWithdrawCallback;
import app.modules.main.model.ExtraData;
import app.modules.main.model.MessageResponse;
import app.sport.util.DeveloperModeChecker;
import app.util.ClickThrottle;
import app.response.SignResponse;
import app.main.core.widget.CheckableView;
import app.widget.LoadingContainer;
import app.sport.core.util.SignButton;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.google.gson.Gson;
import com.calvaria.kuai.R;
import com.calvaria.kuai.activity.ad.ChouActivity;
import com.calvaria.kuai.activity.ad.DaKaActivity;
import com.calvaria.kuai.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Fields are public, so code handed this fragment, such as the callbacks built with
 * AdFragment.this and showRewardDialog, can reach them directly.
 */
public class AdFragment extends BaseFragment {
    /**
     * Holds the stored "allowGTimes" value, re-read on every goldLayout tap. A value of 0 or less
     * shows the limit dialog instead of an ad.
     */
    public int gTimes;
    public FrameLayout topBannerLayout;
    public FrameLayout bottomBannerLayout;
    public Context context;
    /**
     * Kept as a field so onDestroy can cancel it. It stays null until initView runs.
     */
    public Animation rotateAnimation = null;
    public ImageView rotateImage;
    public TextView continuousDaysText;
    public SignButton signButton;
    public CheckableView adContainer;
    public TextView goldText;
    public RecyclerView recyclerView;
    public TextView withdrawText;
    public RelativeLayout goldLayout;
    public RelativeLayout hongBaoLayout;
    public RelativeLayout chouLayout;
    public LinearLayout checkInLayout;
    /**
     * Set together with rewardType by each handler, as "0", "HONG_BAO" or "SIGN".
     */
    public String rewardTag = "";
    /**
     * The cached ad object and the placement id it was built for. loadRewardVideo compares
     * rewardPlacementId with the new id to decide whether to rebuild.
     */
    public ATRewardVideoAd rewardVideoAd;
    public String rewardPlacementId;
    /**
     * Selects the onReward branch: 0 gold upload, 1 lottery, 2 open ChouActivity, 12 sign-in. Any
     * other value makes onReward do nothing.
     */
    public int rewardType;
    /**
     * Shown before a video load and cleared by removeAllStatusViews when the load succeeds or
     * fails.
     */
    public LoadingContainer loadingView;

    @Override
    public int getLayoutId() {
        return R.layout.adfragment;
    }

    /**
     * The no-argument constructor below leaves context null, and initView then fills it from
     * requireContext.
     */
    public AdFragment(Context context) {
            this.context = context;
    }

    public AdFragment() {}

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        // Covers the no-argument constructor path, where context was never set.
        if (context == null) context = requireContext();
        // Find views by ID
        continuousDaysText = view.findViewById(R.id.continuous_days);
        signButton = view.findViewById(R.id.sign_button);
        adContainer = view.findViewById(R.id.ad_container);
        goldText = view.findViewById(R.id.gold_text);
        recyclerView = view.findViewById(R.id.recycler_view);
        withdrawText = view.findViewById(R.id.withdraw_text);
        rotateImage = view.findViewById(R.id.rotate_image);
        goldLayout = view.findViewById(R.id.gold_layout);
        hongBaoLayout = view.findViewById(R.id.hongbao_layout);
        chouLayout = view.findViewById(R.id.chou_layout);
        checkInLayout = view.findViewById(R.id.checkin_layout);
        loadingView = view.findViewById(R.id.loading_view);
        topBannerLayout = view.findViewById(R.id.top_banner_layout);
        bottomBannerLayout = view.findViewById(R.id.bottom_banner_layout);

        // Show continuous login days
        int continuousLoginDays = (int) AppHelper.getParam(context, "continuousLoginDays", 0);
        // The stored value is cast to int, so it must be stored as an Integer. With nothing
        // stored, the default 0 is shown.
        continuousDaysText.setText("连续打字 " + continuousLoginDays + " 天");

        // Load rotation animation
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_delay);
        // The animation is attached and started at once, and onDestroy cancels it.
        rotateImage.setAnimation(rotateAnimation);
        rotateAnimation.start();

        // Gold layout click listener
        goldLayout.setOnClickListener(v -> {
            // Re-read on every tap, so a limit changed elsewhere applies without rebuilding the
            // fragment.
            gTimes = (int) AppHelper.getParam(requireContext(), "allowGTimes", 0);
            // Nothing happens if the fragment is no longer attached.
            if (isAdded()) {
                if (gTimes > 0) {
                    rewardType = 0;
                    rewardTag = "0";
                    // throws if the fragment is no longer attached
                    requireContext();
                    showRewardAd();
                } else {
                    AppHelper.showDialog(requireContext(), "今日抽奖次数上限", "去提现");
                }
            }
        });

        // Hongbao layout click listener
        hongBaoLayout.setOnClickListener(v -> {
            if (isAdded()) {
                // Unlike the gold tap, this count is read inline and the video is loaded directly
                // with platform 0's reward id, without going through the throttle in showRewardAd.
                if ((int) AppHelper.getParam(requireContext(), "allowLTimes", 0) > 0) {
                    rewardType = 1;
                    rewardTag = "HONG_BAO";
                    loadingView.showLoadingView();
                    loadRewardVideo(AppConfig.platforms.get(0).rewardId);
                } else {
                    AppHelper.showDialog(requireContext(), "今日抽奖次数上限", "去提现");
                }
            }
        });

        // Chou layout click listener
        chouLayout.setOnClickListener(v -> {
            // No stored limit is checked for this tap. It goes straight to the throttled ad load.
            rewardType = 2;
            rewardTag = "0";
            // throws if the fragment is no longer attached
            requireContext();
            showRewardAd();
        });

        // Check-in layout click listener
        checkInLayout.setOnClickListener(v -> startActivity(new Intent(context, DaKaActivity.class)));

        // Step request
        HttpHeaders headers = AdLogger.buildHeaders("Authorization", AppHelper.getParam(requireContext(), "token", "").toString(), "ac", "ZQDZK");
        // buildHeaders supplies the Authorization and ac pairs, and avi adds the app version code
        // as a string.
        headers.put("avi", BannerViewUtil.getVersionCode(requireContext()) + "");
        // The step request carries no params. AdGridCallback is both converter and callback for
        // its reply.
        BaseRequest postRequest = new PostRequest("https://api.app.example/tixian/step");
        // Tagging with this fragment lets OkGo find or cancel the request by tag.
        postRequest.tag = this;
        postRequest.headers.put(headers);
        AdGridCallback callback = new AdGridCallback(this);
        postRequest.mCallback = callback;
        postRequest.mConverter = callback;
        new CacheCall<>(postRequest).execute(callback);

        // Load ads
        loadBannerAd(AppConfig.platforms.get(1).bannerId, topBannerLayout);
        // Index 1 feeds the top banner and index 2 the bottom one, and index 0 is used by the
        // hongbao tap, so AppConfig.platforms needs at least three entries or get throws.
        loadBannerAd(AppConfig.platforms.get(2).bannerId, bottomBannerLayout);

        // Config request
        String cdn = "https://cdn.app.example";
        // The config URL is the CDN base plus a fixed JSON path.
        String url = cdn + "/dazi/xiaomi_dazi.json";
        BaseRequest getRequest = new GetRequest(url);
        StringCallback responseCallback = new StringCallback() {

            @Override
            public void onSuccess(Object result, Call call, Response response) {
                // The body arrives as a String because the StringCallback is also the converter.
                // It is parsed into MessageResponse with AdLogger.fromJson.
                MessageResponse msgResponse = AdLogger.fromJson((String) result, MessageResponse.class);
                msgResponse.getData();
            }
        };
        // Setting mCallback and mConverter to the same object lets one StringCallback both turn
        // the body into a String and receive it.
        getRequest.mCallback = responseCallback;
        getRequest.mConverter = responseCallback;
        new CacheCall<>(getRequest).execute(responseCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs each time the fragment returns, so gold and sign state changed by other screens are
        // shown.
        int goldNum = (int) AppHelper.getParam(context, "goldNum", 0);
        goldText.setText("总金币 ："+goldNum);
        // The sign flag is the one requestSign stores on success.
        if ((Boolean) AppHelper.getParam(context, "sign", false)) {
            signButton.setClickable(false);
            signButton.setText("今日已签到");
        } else {
            signButton.setClickable(true);
            signButton.setOnClickListener(v -> {
                int step = (int) AppHelper.getParam(context, "step", 0);
                // With 2000 or more stored steps, the sign-in is posted at once. Below that, for
                // example at 1500 steps, a platform 1 rewarded video loads first, and onReward
                // case 12 then calls requestSign.
                if (step >= 2000) {
                    requestSign();
                } else {
                    rewardType = 12;
                    rewardTag = "SIGN";
                    loadingView.showLoadingView();
                    loadRewardVideo(AppConfig.platforms.get(1).rewardId);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initView never ran.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    /**
     * ClickThrottle drops rapid repeat taps so one tap starts one load. Any exception during the
     * load is swallowed, which leaves the loading view showing.
     */
    public void showRewardAd() {
        try {
            if (!ClickThrottle.isFastClick()) {
                loadingView.showLoadingView();
                // Platform 2's reward id serves both the gold tap and the Chou tap. The rewardType
                // set beforehand tells onReward which tap it was.
                loadRewardVideo(AppConfig.platforms.get(2).rewardId);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The ad object is built again whenever the placement id changes, and calls with the same id
     * reuse it. The listener below is replaced on every call, so only the latest rewardType and
     * placementId apply.
     */
    public final void loadRewardVideo(String placementId) {
        // Example: two gold taps in a row reuse one object, while a following hongbao tap switches
        // to platform 0's id and builds a new one.
        if (rewardVideoAd == null || !placementId.equals(rewardPlacementId)) {
            rewardVideoAd = new ATRewardVideoAd(requireActivity(), placementId);
            rewardPlacementId = placementId;
        }

        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Status views are cleared before showing, so the loading overlay goes away
                // whether or not the ad turns out to be ready.
                loadingView.removeAllStatusViews();
                // The scenario is recorded with the same string that show passes.
                ATRewardVideoAd.entryAdScenario(placementId, "reward_video_ad_show_1");
                // show runs only when isAdReady reports true. Otherwise the load ends without
                // showing anything.
                if (rewardVideoAd.isAdReady()) {
                    rewardVideoAd.show(requireActivity(), "reward_video_ad_show_1");
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // The loading view is cleared on failure too, so it does not stay over the screen.
                loadingView.removeAllStatusViews();
                AdLogger.logError(adError, new StringBuilder().append("onRewardedVideoAdFailed:"), "AdFragment");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {}

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {}

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                AdLogger.logError(adError, AdLogger.newBuilder("onRewardedVideoAdPlayFailed:"), "AdFragment");
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onReward(ATAdInfo adInfo) {
                // rewardType is read when the reward arrives, not when the load began, so a tap
                // made in between picks the branch.
                switch (rewardType) {
                    case 0: {
                        HttpHeaders headers = AdLogger.buildHeaders("Authorization", AppHelper.getParam(requireContext(), "token", "").toString(), "ac", "ZQDZK");
                        headers.put("avi", BannerViewUtil.getVersionCode(requireContext()) + "");
                        // Gold upload: a multipart POST with num fixed at 10, whose reply goes to
                        // AdGoldRewardCallback.
                        PostRequest postRequest = new PostRequest("https://api.app.example/gold/upload");
                        postRequest.tag = AdFragment.this;
                        postRequest.headers.put(headers);
                        postRequest.isMultipart = true;
                        postRequest.params.put("num", 10, new boolean[0]);
                        AdGoldRewardCallback callback = new AdGoldRewardCallback(AdFragment.this);
                        postRequest.mCallback = callback;
                        postRequest.mConverter = callback;
                        new CacheCall<>(postRequest).execute(callback);
                        break;
                    }
                    case 1: {
                        HttpHeaders headers = AdLogger.buildHeaders("Authorization", AppHelper.getParam(context, "token", "").toString(), "ac", "ZQDZK");
                        // Lottery: AppHelper.createSign builds the sign header from the request
                        // path and stored userId. The device uuid is added as a header and the app
                        // version name as a param.
                        String sign = AppHelper.createSign(requireContext(), "/tixian/lottery", AppHelper.getParam(requireContext(), "userId", "").toString());
                        headers.put("sign", sign);
                        headers.put("avi", BannerViewUtil.getVersionCode(requireContext()) + "");
                        headers.put("uuid", DeveloperModeChecker.getUuid());
                        headers.put("ac", "ZQDZK");
                        BaseRequest postRequest = new PostRequest("https://api.app.example/tixian/lottery");
                        postRequest.tag = AdFragment.this;
                        postRequest.headers.put(headers);
                        String version = AppHelper.getVersionName(context);
                        postRequest.params.put("version", version, new boolean[0]);
                        AdWithdrawCallback callback = new AdWithdrawCallback(AdFragment.this);
                        postRequest.mCallback = callback;
                        postRequest.mConverter = callback;
                        new CacheCall<>(postRequest).execute(callback);
                        break;
                    }
                    case 2: {
                        // No request is made here. Once the video rewards, ChouActivity is opened.
                        startActivity(new Intent(context, ChouActivity.class));
                        break;
                    }
                    case 12: {
                        // Watching the video stands in for the 2000-step requirement checked in
                        // onResume.
                        requestSign();
                        break;
                    }
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {}

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {}
        });

        // The extra data is serialized to JSON and, with user_id, set as local extras before load,
        // so they accompany this load.
        ExtraData extraData = new ExtraData();
        String userId = AppHelper.getParam(requireContext(), "userId", "").toString();
        String json = new Gson().toJson(extraData);
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", AppHelper.getParam(requireContext(), "userId", "").toString());
        localExtra.put("user_custom_data", json);
        Log.e("resds", json);
        rewardVideoAd.setLocalExtra(localExtra);
        rewardVideoAd.load();
    }

    public final void requestSign() {
        // Headers are built directly here rather than through buildHeaders, and they add the phone
        // name.
        String token = AppHelper.getParam(context, "token", "").toString();
        String phoneName = DeveloperModeChecker.getPhoneName();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", token);
        headers.put("phoneName", phoneName);
        headers.put("avi", BannerViewUtil.getVersionCode(requireContext()) + "");
        headers.put("uuid", DeveloperModeChecker.getUuid());
        headers.put("ac", "ZQDZK");
        BaseRequest postRequest = new PostRequest("https://api.app.example/user/sign");
        postRequest.tag = this;
        postRequest.headers.put(headers);
        // xy is sent as a request parameter, taken from AppConfig.socialPlatform.
        postRequest.params.put("xy", AppConfig.socialPlatform, new boolean[0]);
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object body, Call call, Response response) {
                String jsonString = (String) body;
                // parseResponse receives the tag "HomeFragment" and the body twice. The returned
                // code decides success.
                SignResponse signResponse = AdLogger.parseResponse("HomeFragment", jsonString, jsonString, SignResponse.class);
                // Only code 100 changes anything. Example: 120 stored gold plus 30 returned gives
                // 150, which is saved and shown.
                if (signResponse.getCode() == 100) {
                    int goldNum = (int) AppHelper.getParam(AdFragment.this.context, "goldNum", 0);
                    goldNum = goldNum + signResponse.getData().getGold();
                    AppHelper.setParam(context, "goldNum", goldNum);
                    // Storing sign as true makes onResume disable the button on later visits too.
                    AppHelper.setParam(context, "sign", true);
                    goldText.setText("总金币 ："+goldNum);
                    signButton.setClickable(false);
                    signButton.setText("今日已签到");
                }
            }
        };
        postRequest.mCallback = callback;
        postRequest.mConverter = callback;
        new CacheCall<>(postRequest).execute(callback);
    }

    public final void loadBannerAd(String bannerId, FrameLayout layout) {
        // Each call creates a new banner view, sizes it to the full screen width with wrap_content
        // height, adds it to the given layout and then loads it.
        ATBannerView atBannerView = new ATBannerView(requireActivity());
        atBannerView.setPlacementId(bannerId);
        int width = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        atBannerView.setLayoutParams(layoutParams);
        layout.addView(atBannerView);
        atBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {}

            @Override
            public void onBannerFailed(AdError adError) {
                AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), "AdFragment");
            }

            @Override
            public void onBannerClicked(ATAdInfo adInfo) {}

            @Override
            public void onBannerShow(ATAdInfo adInfo) {}

            @Override
            public void onBannerClose(ATAdInfo adInfo) {
                // On close, the banner removes itself from whatever parent holds it. The checks
                // cover a view that was already removed.
                if (atBannerView != null && atBannerView.getParent() != null) {
                    ((ViewGroup) atBannerView.getParent()).removeView(atBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo adInfo) {}

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), "AdFragment");
            }
        });
        // The scenario is set before loadAd.
        atBannerView.setScenario("banner_ad_show_1");
        atBannerView.loadAd();
    }

    /**
     * Static helper that takes the fragment, so code holding only a fragment reference can show a
     * reward amount in a dialog.
     */
    public static void showRewardDialog(final AdFragment fragment, int reward) {
        View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_layout, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.MyAlertDialogStyle).setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        ImageView closeButton = dialogView.findViewById(R.id.close_button);
        TextView cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView rewardText = dialogView.findViewById(R.id.reward_text);
        TextView titleText = dialogView.findViewById(R.id.barcode_text);

        // The int becomes text, so 10 shows as "10".
        rewardText.setText(reward + "");
        titleText.setText("恭喜您!");
        cancelButton.setText("开心收下");
        // The close icon is hidden and setCancelable(false) blocks back-press and outside-tap
        // dismissal, which leaves cancelButton as the only way to close the dialog.
        closeButton.setVisibility(View.GONE);
        alertDialog.setCancelable(false);

        closeButton.setOnClickListener(v -> alertDialog.dismiss());
        cancelButton.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }
}
