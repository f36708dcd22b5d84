/*
 * Plays TiXianActivity's rewarded video as soon as it loads, and calls
 * TiXianActivity.startWithdraw when the reward callback fires. Load failures are shown to the user
 * as a toast with the full error info and also logged. Play failures are only logged, and the
 * remaining callbacks do nothing.
 */
package app.ui.ads;

import app.common.AppHelper;
import app.common.util.log.AdLogger;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.calvaria.dati.activity.mine.TiXianActivity;

public class TiXianRewardVideoListener implements ATRewardVideoListener {
    public final TiXianActivity activity;
    /**
     * Scenario id supplied by the caller; it is paired with the fixed show id
     * "reward_video_ad_show_1".
     */
    public final String scenario;

    public TiXianRewardVideoListener(TiXianActivity activity, String scenario) {
        this.activity = activity;
        this.scenario = scenario;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        //准备好了开始播放视频（激励视频）。
        ATRewardVideoAd.entryAdScenario(scenario, "reward_video_ad_show_1");

        // The ad is shown only if activity.rewardVideoAd reports ready; otherwise this load ends
        // with no video. The field must already be set, since it is not null-checked.
        if (activity.rewardVideoAd.isAdReady()) {
            activity.rewardVideoAd.show(activity, "reward_video_ad_show_1");
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        // The user sees the raw full error text, while the log line carries the
        // "onRewardedVideoAdFailed:" prefix.
        AppHelper.showToast(activity, adError.getFullErrorInfo());
        AdLogger.logError(adError, new StringBuilder().append("onRewardedVideoAdFailed:"), "TiXianActivity");
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {

    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        AdLogger.logError(adError, AdLogger.newBuilder("onRewardedVideoAdPlayFailed:"), "TiXianActivity");
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {

    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {

    }

    /**
     * startWithdraw is reached only from onReward; onRewardedVideoAdClosed and
     * onRewardedVideoAdPlayEnd do nothing.
     */
    @Override
    public void onReward(ATAdInfo adInfo) {
        //此回调表示用户已完整观看了广告，可向用户发放奖励
        TiXianActivity.startWithdraw(activity);
    }
}
