/*
 * Runs the rewarded video that pays out the daily sign-in. When the ad loads, it clears the
 * loading views and shows the ad if it is ready. When the user earns the reward, it posts a
 * sign-in request whose response HomeSignInCallback handles. Load failures clear the loading
 * views, toast the full error and log it, while play failures are only logged.
 */
package app.ui.listener;

import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.common.util.log.AdLogger;
import app.core.AppConfig;
import app.sport.util.DeveloperModeChecker;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.calvaria.dati.fragment.HomeFragment;

public class RewardVideoListener implements ATRewardVideoListener {
    public final HomeFragment fragment;
    /**
     * The placement whose scenario is entered before showing; the ad object itself is the
     * fragment's rewardVideoAd.
     */
    public final String placementId;

    public RewardVideoListener(HomeFragment homeFragment, String placementId) {
        this.fragment = homeFragment;
        this.placementId = placementId;
    }

    @Override
    public void onReward(ATAdInfo adInfo) {
        // The headers carry the stored token as Authorization (an empty string if none was saved),
        // a fixed ac value, the device uuid, the phone name and the app version code.
        HttpHeaders requestParams = AdLogger.buildHeaders("Authorization",
                AppHelper.getParam(fragment.context, "token", "").toString(), "ac", "ZQDT");
        requestParams.put("uuid", DeveloperModeChecker.getUuid());
        requestParams.put("phoneName", DeveloperModeChecker.getPhoneName());
        requestParams.put("avi", "" + BannerViewUtil.getVersionCode(fragment.requireContext()));
        BaseRequest postRequest = new PostRequest("https://api.signin.example/user/sign");
        postRequest.tag = fragment;
        postRequest.headers.put(requestParams);
        postRequest.params.put("xy", AppConfig.socialPlatform, new boolean[0]);
        HomeSignInCallback responseCallback = new HomeSignInCallback(fragment);
        // The same callback serves as both listener and converter, so the body reaches onSuccess
        // as the String that HomeSignInCallback casts.
        postRequest.mCallback = responseCallback;
        postRequest.mConverter = responseCallback;
        new CacheCall<>(postRequest).execute(responseCallback);
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        this.fragment.loadingLayout.removeAllStatusViews();
        AppHelper.showToast(this.fragment.requireContext(), adError.getFullErrorInfo());
        AdLogger.logError(adError, new StringBuilder().append("onRewardedVideoAdFailed:"), "HomeFragment");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        this.fragment.loadingLayout.removeAllStatusViews();
        ATRewardVideoAd.entryAdScenario(this.placementId, "reward_video_ad_show_1");
        // The scenario is entered even when the ad is not ready, and in that case nothing is
        // shown, so no reward and no sign-in follow.
        if (this.fragment.rewardVideoAd.isAdReady()) {
            this.fragment.rewardVideoAd.show(this.fragment.requireActivity(), "reward_video_ad_show_1");
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        AdLogger.logError(adError, AdLogger.newBuilder("onRewardedVideoAdPlayFailed:"), "HomeFragment");
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
    }
}
