/*
 * Screen that shows the coin balance, sign-in streak and sign state, two banner ads, and four
 * entry points (draw, red-envelope withdrawal, other tasks, check-in). A click sets rewardType and
 * rewardTag, then either loads a rewarded video directly or opens a dialog whose button loads one.
 * When the ad network reports the reward, onReward dispatches on rewardType to open an activity or
 * post to the server. Stored values such as goldNum, sign, step and allowGTimes are read through
 * AppHelper.getParam with defaults. Server replies go to AdGoldCallback and AdWithdrawCallback,
 * which receive this fragment.
 */
package com.calvaria.new_stepn.fragment;

import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import app.common.AppHelper;
import app.core.AppConfig;
import app.fragment.listener.AdDialogDismisser;
import app.fragment.listener.AdGoldCallback;
import app.fragment.listener.AdWithdrawCallback;
import app.sport.core.model.CustomData;
import app.sport.util.BannerViewUtil;
import app.util.ClickThrottle;
import app.sport.core.util.SignButton;
import app.widget.LoadingContainer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.google.gson.Gson;
import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.activity.ad.ChouActivity;
import com.calvaria.new_stepn.activity.ad.DaKaActivity;
import com.calvaria.new_stepn.activity.ad.JiuActivity;
import com.calvaria.new_stepn.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class AdFragment extends BaseFragment {
    public TextView signDaysText;
    public TextView goldText;
    public ImageView imageTopLeft;
    public ImageView imageBottomLeft;
    public ImageView imageTopRight;
    public ImageView imageBottomRight;
    public LinearLayout layoutDraw;
    public LinearLayout layoutHongBao;
    public LinearLayout layoutOther;
    public LinearLayout layoutDaKa;
    public FrameLayout topBannerContainer;
    public FrameLayout bottomBannerContainer;
    /**
     * One Animation instance is shared by the four corner images, so a single start and a single
     * cancel drive all of them.
     */
    public Animation rotateAnimation = null;
    public SignButton signButton;
    public LoadingContainer loadingDialog;
    public ATRewardVideoAd rewardVideoAd;
    /**
     * Placement id that rewardVideoAd was built for; loadRewardVideo compares against it to decide
     * whether to build a new ad object.
     */
    public String rewardVideoPlacementId;
    // 激励视频奖励类型：0 抽奖，1 红包提现，2 其他活动，12 看完视频后签到
    public int rewardType = 0;
    public Context appContext = null;
    /**
     * Re-read from allowGTimes on each draw click rather than kept from an earlier read.
     */
    public int drawChanceCount = 0;

    /**
     * Constructor that supplies a Context before attachment. The no-argument constructor leaves
     * appContext null, so initView falls back to the host activity; a fragment the system
     * recreates goes through the no-argument one and so gets that fallback.
     */
    public AdFragment(Context appContext) {
        this.appContext = appContext;
    }

    public AdFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ad;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(final View contentView, @Nullable Bundle savedInstanceState, ViewGroup parentView) {
        if (appContext == null) appContext = hostActivity;
        signDaysText = contentView.findViewById(R.id.tv_title);
        signButton = contentView.findViewById(R.id.tv_permission_title);
        imageTopLeft = contentView.findViewById(R.id.iv_input);
        goldText = contentView.findViewById(R.id.tv_gold);
        imageTopRight = contentView.findViewById(R.id.jumpToEnd);
        imageBottomLeft = contentView.findViewById(R.id.iv_output);
        imageBottomRight = contentView.findViewById(R.id.jumpToStart);

        layoutDraw = contentView.findViewById(R.id.ll_draw_lottery);
        layoutHongBao = contentView.findViewById(R.id.ll_take_hongbao);
        layoutOther = contentView.findViewById(R.id.ll_other_ways);
        layoutDaKa = contentView.findViewById(R.id.ll_dk);
        loadingDialog = contentView.findViewById(R.id.lc_view);
        topBannerContainer = contentView.findViewById(R.id.baseline);
        bottomBannerContainer = contentView.findViewById(R.id.barrier);

        // The streak comes from stored preferences with a default of 0, so with nothing stored the
        // label reads 连续签到 0 天.
        int oldContinuousLoginDays = (Integer) AppHelper.getParam(this.appContext, "continuousLoginDays", 0);
        signDaysText.setText("连续签到 " + oldContinuousLoginDays + " 天");

        rotateAnimation = AnimationUtils.loadAnimation(this.appContext, R.anim.my_anim);
        //开始播放动画
        imageTopLeft.setAnimation(rotateAnimation);
        imageTopRight.setAnimation(rotateAnimation);
        imageBottomLeft.setAnimation(rotateAnimation);
        imageBottomRight.setAnimation(rotateAnimation);
        // setAnimation only attaches the animation to each view; this start() is what sets all
        // four rotating.
        rotateAnimation.start();

        layoutDraw.setOnClickListener(v -> {
            // Drawing is allowed only while the stored allowGTimes count is above 0; at 0 the
            // daily-limit dialog shows instead of any ad.
            drawChanceCount = (Integer) AppHelper.getParam(requireContext(), "allowGTimes", 0);
            if (isAdded()) {
                if (drawChanceCount > 0) {
                    rewardType = 0;
                    rewardTag = "0";
                    // The draw flow goes through the dialog, whose button loads platform 3's
                    // reward placement; onReward case 0 then opens ChouActivity.
                    showRewardDialog(requireContext());
                } else {
                    AppHelper.showDialog(requireContext(), "今日抽奖次数上限", "去提现");
                }
            }
        });
        layoutHongBao.setOnClickListener(v -> {
            if (isAdded()) {
                int limitTimesForHongbao =
                    (Integer) AppHelper.getParam(requireContext(), "allowLTimes", 0);
                if (limitTimesForHongbao > 0) {
                    rewardType = 1;
                    // The red-envelope flow skips the dialog. It shows the spinner at once and
                    // loads platform 2's reward placement, and onReward case 1 then posts the
                    // withdrawal request.
                    loadingDialog.showLoadingView();
                    rewardTag = "HONG_BAO";
                    loadRewardVideo(AppConfig.platforms
                        .get(2)
                        .rewardId);
                } else {
                    AppHelper.showDialog(requireContext(), "今日抽奖次数上限", "去提现");
                }
            }
        });
        // The other-ways entry has no count check; after the ad, onReward case 2 opens
        // JiuActivity.
        layoutOther.setOnClickListener(v -> {
            rewardType = 2;
            rewardTag = "0";
            showRewardDialog(requireContext());
        });
        layoutDaKa.setOnClickListener(v -> {
            startActivity(new Intent(this.appContext, DaKaActivity.class));
        });
        // The top banner uses platform 2's banner id and the bottom one uses platform 3's, so
        // AppConfig.platforms needs at least four entries or get throws.
        loadBannerAd(AppConfig.platforms
            .get(2)
            .bannerId, topBannerContainer);
        loadBannerAd(AppConfig.platforms
            .get(3)
            .bannerId, bottomBannerContainer);
    }

    /**
     * Label set together with rewardType by each click handler: "0" for draw and other, HONG_BAO
     * for the red envelope, and SIGN for check-in.
     */
    public String rewardTag = "SIGN";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the shared animation stops the rotation on all four images.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is refreshed on each resume and shown as coins and yuan at 100 coins per
        // yuan; for example, 250 displays as 250=2.5元.
        int goldNum = (Integer) AppHelper.getParam(this.appContext, "goldNum", 0);
        goldText.setText(goldNum + "=" + ((float) goldNum / 100) + "元");
        boolean signed = (Boolean) AppHelper.getParam(this.appContext, "sign", false);
        if (signed) {
            // Once the stored sign flag is true, the button is disabled and relabelled. A listener
            // set on an earlier resume stays attached, but setClickable(false) stops it from
            // firing.
            signButton.setClickable(false);
            signButton.setText("今日已签到");
        }
        else {
            signButton.setClickable(true);

            // A new listener is installed on each resume while unsigned, replacing the previous
            // one.
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped view's x plus y position is stored globally as a string and later
                    // sent as the xy parameter by startSignRequest; for example, x 40.0 and y
                    // 900.0 give "940.0".
                    AppConfig.socialPlatform = view.getX() + view.getY() + "";
                    int oldStep = (Integer) AppHelper.getParam(appContext, "step", 0);
                    // With 2000 or more stored steps, the sign request goes out directly. Below
                    // that, a video on platform 1's reward placement must be watched first, and
                    // onReward case 12 then sends the same request.
                    if (oldStep >= 2000 ) {
                        startSignRequest(AdFragment.this);
                    }
                    else {
                        rewardType = 12;
                        rewardTag = "SIGN";
                        loadingDialog.showLoadingView();
                        loadRewardVideo(AppConfig.platforms
                            .get(1)
                            .rewardId);
                    }
                }
            });
        }
    }

    /**
     * Shared by the click handler and the reward listener. It builds a POST to the sign endpoint
     * with the auth token, the ZOULU code and the version code as headers, plus the xy body
     * parameter, and tags it with the fragment. AdGoldCallback serves as both callback and
     * converter for the reply. The fragment must be attached, since requireContext supplies the
     * version code.
     */
    public static void startSignRequest(AdFragment adFragment) {
        int step = (Integer) AppHelper.getParam(adFragment.appContext, "step", 0);
        HttpHeaders params = new HttpHeaders();
        params.put("Authorization",
            AppHelper.getParam(adFragment.appContext,
                "token",
                "")
                .toString());
        params.put("ac", "ZOULU");
        params.put("avi", BannerViewUtil.getVersionCode(adFragment.requireContext()) + "");
        BaseRequest req = new PostRequest("https://api.walkapp.example/user/sign");
        req.tag = adFragment;
        req.headers.put(params);
        String socialPlatform = AppConfig.socialPlatform;
        // xy carries whatever AppConfig.socialPlatform holds at send time, normally the position
        // of the last sign-button tap.
        req.params.put("xy", socialPlatform, new boolean[0]);
        AdGoldCallback adGoldCallback = new AdGoldCallback(adFragment);
        req.mCallback = adGoldCallback;
        req.mConverter = adGoldCallback;
        // CacheCall runs the request and hands results to the same AdGoldCallback that was built
        // for this fragment.
        new CacheCall<>(req).execute(adGoldCallback);
    }

    /**
     * Each call creates a new ATBannerView at full screen width and wrapped height, adds it to
     * bannerFrame and starts loading it.
     */
    public final void loadBannerAd(String bannerPlacementId, FrameLayout bannerFrame) {
        //创建Banner广告位的ATBannerView
        final ATBannerView bannerView = new ATBannerView(this.requireActivity());
        //设置广告位id
        bannerView.setPlacementId(bannerPlacementId);
        //获取宽度
        int w = getResources().getDisplayMetrics().widthPixels;
        //设置宽高Banner广告位的尺寸设置。支持宽度自适应以及指定宽高，您可以根据需求，分别在FrameLayout的LayoutParams里设置自己想要的宽高
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(
            w, ViewGroup.LayoutParams.WRAP_CONTENT));
        //添加进容器
        bannerFrame.addView(bannerView);
        //设置Listener
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e("AdFragment", "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Closing removes the banner from its container, and nothing in this class adds a
                // new one until initView runs again.
                if (bannerView != null && bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e("AdFragment", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        //设置Banner广告的场景ID
        bannerView.setScenario("banner_ad_show_1");
        //请求
        bannerView.loadAd();
    }

    /**
     * Loads a rewarded video for rewardPlacementId and shows it as soon as it loads; the
     * fragment's spinner is cleared on load or failure. onReward reads rewardType when the reward
     * arrives, not when this method is called, so it follows the type set by the most recent
     * click.
     */
    public final void loadRewardVideo(String rewardPlacementId) {
        // The ad object is made for the first placement id and made again when a call names another.
        // The listener is replaced on every call.
        if (rewardVideoAd == null || !rewardPlacementId.equals(rewardVideoPlacementId)) {
            rewardVideoAd = new ATRewardVideoAd(this.requireActivity(), rewardPlacementId);
            rewardVideoPlacementId = rewardPlacementId;
        }
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                loadingDialog.removeAllStatusViews();
                //Reward video ad is loaded and ready to play.
                ATRewardVideoAd.entryAdScenario(rewardPlacementId, "reward_video_ad_show_1");
                //展示广告，scenario：场景ID
                if (rewardVideoAd.isAdReady()) {
                    // The ad is shown only if isAdReady is true; otherwise the load finishes with
                    // nothing displayed.
                    rewardVideoAd.show(requireActivity(), "reward_video_ad_show_1");
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // On failure the spinner is cleared and the error is logged; no reward branch
                // runs.
                loadingDialog.removeAllStatusViews();
                Log.e("AdFragment", "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                Log.e("AdFragment", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onReward(ATAdInfo entity) {
                // get reward
                switch (rewardType) {
                    case 0:
                        startActivity(new Intent(appContext, ChouActivity.class));
                        break;
                    case 1:
                        HttpHeaders params = new HttpHeaders();
                        params.put("Authorization",
                            AppHelper.getParam(appContext,
                                "token",
                                "")
                                .toString());
                        params.put("ac", "ZOULU");
                        // The sign header comes from AppHelper.createSign, fed with the endpoint
                        // path and the stored userId, which is empty if unset.
                        String sign = AppHelper.createSign(requireContext(),
                            "/tixian/lottery",
                            AppHelper.getParam(requireContext(), "userId", "").toString());
                        params.put("sign", sign);
                        params.put("avi", BannerViewUtil.getVersionCode(requireContext()) + "");
                        PostRequest req = new PostRequest("https://api.walkapp.example/tixian/lottery");
                        req.tag = AdFragment.this;
                        req.headers.put(params);
                        // The request is sent as multipart with the app version name as its single
                        // form field, and AdWithdrawCallback serves as both callback and converter
                        // for the reply.
                        req.isMultipart = true;
                        String version = AppHelper.getVersionName(appContext);
                        req.params.put("version", version, new boolean[0]);
                        AdWithdrawCallback withdrawCallback = new AdWithdrawCallback(AdFragment.this);
                        req.mCallback = withdrawCallback;
                        req.mConverter = withdrawCallback;
                        new CacheCall<>(req).execute(withdrawCallback);
                        break;
                    case 2:
                        startActivity(new Intent(appContext, JiuActivity.class));
                        break;
                    case 12:
                        // 签到
                        startSignRequest(AdFragment.this);
                        break;
                }
            }
        });
        // An empty CustomData is serialized to JSON and attached under user_custom_data, and this
        // is redone on every call.
        CustomData localExtraData = new CustomData();
        AppHelper.getParam(requireContext(), "userId", "").toString();
        String extraJson = new Gson().toJson(localExtraData);
        //在调用load接口之前调用setLocalExtra方法才会生效。
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("user_custom_data", extraJson);
        rewardVideoAd.setLocalExtra(extraMap);
        // load() reports back through the listener set above, which replaces any listener from an
        // earlier call on the same ad object.
        rewardVideoAd.load();
    }

    /**
     * Builds a dialog from the account layout that can't be cancelled, so only the close icon or
     * the button dismisses it. The button, guarded by ClickThrottle against rapid repeats, loads a
     * video on platform 3's reward placement and dismisses the dialog 500 ms later through
     * AdDialogDismisser. If any exception occurs while building the dialog, no dialog is shown.
     */
    public void showRewardDialog(Context context) {
        try {
            AlertDialog dialog;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            @SuppressLint("ResourceType") View rewardDialogView = layoutInflater.inflate(R.layout.account_registered_success_layout,
                null,
                false);
            AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(context, R.style.DialogTheme);
            alertDialogBuilder.setView(rewardDialogView);
            dialog = alertDialogBuilder.create();
            dialog.setCancelable(false);
            TextView subButton = rewardDialogView.findViewById(R.id.view_tree_lifecycle_owner);
            // Within this method the local loadingDialog shadows the fragment's field of the same
            // name.
            final LoadingContainer loadingDialog = rewardDialogView.findViewById(R.id.lc_view);

            // 点击X关闭
            ImageView closeImage = rewardDialogView.findViewById(R.id.settings_divider_icon);
            closeImage.setOnClickListener(v -> {
                dialog.dismiss();
            });

            subButton.setOnClickListener(v -> {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                loadRewardVideo(AppConfig.platforms
                    .get(3)
                    .rewardId);
                // A Handler made with no arguments binds to the current thread's looper, which
                // here is the main thread because this runs in a click listener.
                Handler handler = new Handler();
                handler.postDelayed(new AdDialogDismisser(this, dialog), 500);
            });
            dialog.show();
        } catch (Exception ignored) {
        }
    }
}
