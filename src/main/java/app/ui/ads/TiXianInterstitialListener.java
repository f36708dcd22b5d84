/*
 * Shows TiXianActivity's interstitial ad as soon as it finishes loading. The load callback records
 * entry into the ad scenario and, if the activity's interstitialAd reports ready, shows it with
 * the same show id. Load and video failures go to AdLogger, and the show event is logged with the
 * scenario reward name.
 */
package app.ui.ads;

import app.common.util.log.AdLogger;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calvaria.dati.activity.mine.TiXianActivity;

public class TiXianInterstitialListener implements ATInterstitialListener {
    public final TiXianActivity activity;
    /**
     * Scenario id supplied by the caller and passed to entryAdScenario together with the fixed
     * show id "interstitial_ad_show_1".
     */
    public final String scenario;
    public TiXianInterstitialListener(TiXianActivity activity, String scenario) {
        this.activity = activity;
        this.scenario = scenario;
    }

    @Override
    public void onInterstitialAdLoaded() {
        Log.e("TiXianActivity", "onInterstitialAdLoaded:" + "onInterstitialAdLoaded");
        //准备好了开始播放视频（插屏广告）。
        ATInterstitial.entryAdScenario(scenario, "interstitial_ad_show_1");

        // activity.interstitialAd must already be assigned when loading finishes, because it is
        // used here without a null check.
        if (activity.interstitialAd.isAdReady()) {
            activity.interstitialAd.show(activity, "interstitial_ad_show_1");
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onInterstitialAdLoadFail:"), "TiXianActivity");
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo adInfo) {
        //广告开始展示
        Log.e("TiXianActivity", AdLogger.newBuilder("onInterstitialAdShow:").append(adInfo.getScenarioRewardName()).toString());
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onInterstitialAdVideoError:"), "TiXianActivity");
    }
}
