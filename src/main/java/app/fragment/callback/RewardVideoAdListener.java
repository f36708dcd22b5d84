package app.fragment.callback;

import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.common.util.log.AdLogger;
import app.core.AppConfig;
import app.sport.util.DeveloperModeChecker;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.adapter.CacheCall;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.calvaria.kuai.fragment.HomeFragment;

/**
 * Drives the home rewarded video: shows it once cached and posts the sign-in after a reward.
 */
public class RewardVideoAdListener implements ATRewardVideoListener {
    public final HomeFragment homeFragment;
    public final String scenario;

    public RewardVideoAdListener(HomeFragment homeFragment, String scenario) {
        this.homeFragment = homeFragment;
        this.scenario = scenario;
    }

    /**
     * Called when rewarded video is displayed on the screen.
     */
    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

    }

    /**
     * Called when rewarded video is closed.
     */
    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {

    }


    /**
     * Called when user is rewarded; posts the daily sign-in to the server.
     */
    @Override
    public void onReward(ATAdInfo entity) {
        String url = "https://api.service.example/user/sign";
        // Token is read with an empty-string default, so a missing token still sends an
        // Authorization header.
        HttpHeaders requestParams = AdLogger.buildHeaders("Authorization", AppHelper.getParam(this.homeFragment.context, "token", "").toString(), "ac", "ZQDZK");
        requestParams.put("uuid", DeveloperModeChecker.getUuid());
        requestParams.put("phoneName",DeveloperModeChecker.getPhoneName());
        long versionCode = BannerViewUtil.getVersionCode(this.homeFragment.requireContext());
        // Version code is sent as a string, e.g. 42 becomes "42".
        String versionCodeString = versionCode + "";
        requestParams.put("avi", versionCodeString);
        PostRequest postRequest = new PostRequest(url);
        // Tagging with the fragment lets requests be grouped by that fragment.
        postRequest.tag = this.homeFragment;

        // Device and auth values go in headers; only "xy" goes in the body params.
        postRequest.headers.put(requestParams);
        postRequest.params.put("xy", AppConfig.socialPlatform, new boolean[0]);
        SignInCallback signInCallback = new SignInCallback(this.homeFragment);
        // The sign-in callback also serves as the response converter
        postRequest.mCallback = signInCallback;
        postRequest.mConverter = signInCallback;
        CacheCall<String> executor = new CacheCall<>(postRequest);
        // The same SignInCallback object is both converter and callback, so its onSuccess receives
        // the converted string.
        executor.execute(signInCallback);
    }

    /**
     * Called when rewarded video is cached successfully.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        // The loading view is hidden before showing, so it never covers the ad.
        this.homeFragment.loadingView.removeAllStatusViews();
        // The scenario entry is recorded before the readiness check, so it is logged even when
        // show is skipped.
        ATRewardVideoAd.entryAdScenario(scenario, "reward_video_ad_show_1");
        // show is only called once the ad reports ready; otherwise nothing plays.
        if (this.homeFragment.rewardVideoAd.isAdReady()) {
            this.homeFragment.rewardVideoAd.show(this.homeFragment.requireActivity(), "reward_video_ad_show_1");
        }
    }

    /**
     * Called when rewarded video ad failed to be cached.
     */
    @Override
    public void onRewardedVideoAdFailed(AdError error) {
        // Hides the loading view on failure too, so the user is not left waiting.
        this.homeFragment.loadingView.removeAllStatusViews();
        // The full SDK error text is shown to the user as a toast.
        AppHelper.showToast(this.homeFragment.requireContext(), error.getFullErrorInfo());
        AdLogger.logError(error,new StringBuilder().append("onRewardedVideoAdFailed:"),"HomeFragment");
    }

    /**
     * Called when rewarded video is clicked.
     */
    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

    }

    /**
     * Called when rewarded video playback has ended.
     */
    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

    }

    /**
     * Called when rewarded video ad failed to be played.
     */
    @Override
    public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
        AdLogger.logError(error,AdLogger.newBuilder("onRewardedVideoAdPlayFailed:"),"HomeFragment");
    }
}
