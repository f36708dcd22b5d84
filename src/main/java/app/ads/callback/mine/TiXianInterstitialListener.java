/*
 * Drives an interstitial for TiXianActivity: once a load completes it records the
 * interstitial_ad_show_1 scenario under the given scenario id and shows the ad on the activity if
 * the SDK reports it ready. Load and video failures go to AdLogger, and shows are logged with
 * their scenario reward name.
 */
package app.ads.callback.mine;

import app.common.util.log.AdLogger;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calvaria.new_stepn.activity.mine.TiXianActivity;

public class TiXianInterstitialListener implements ATInterstitialListener {
    public final TiXianActivity activity;
    /**
     * Scenario id handed to entryAdScenario each time a load completes.
     */
    public final String scenarioId;
    public TiXianInterstitialListener(TiXianActivity activity, String scenarioId) {
        this.activity = activity;
        this.scenarioId = scenarioId;
    }


    @Override
    public void onInterstitialAdLoaded() {
        Log.e("TiXianActivity","onInterstitialAdLoaded:"+"onInterstitialAdLoaded");
        //在插屏广告Ready的时候，选择一个插屏的自+定义的展示场景
        ATInterstitial.entryAdScenario(scenarioId, "interstitial_ad_show_1");
        // The readiness check guards the show call, so a load callback arriving while the ad is
        // not ready ends without any display.
        if (activity.interstitialAd.isAdReady()) {
            // Using the same scenario string as the entry call keeps this show attributed to that
            // scenario.
            activity.interstitialAd.show(activity,"interstitial_ad_show_1");
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onInterstitialAdLoadFail:"), "TiXianActivity");
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        Log.e("TiXianActivity",
                AdLogger.newBuilder("onInterstitialAdShow:")
                        .append(atAdInfo.getScenarioRewardName()).toString());
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        //插屏广告关闭回调
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo entity) {
        //插屏视频开始播放
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo entity) {
        //插屏视频播放结束
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onInterstitialAdVideoError:"), "TiXianActivity");
    }
}
