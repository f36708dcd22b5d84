/*
 * Shows the YaoQing list page's interstitial as soon as it finishes loading. On load it records
 * entry into the "interstitial_ad_show_1" scenario for the ad unit, then shows the activity's
 * interstitialAd under that same scenario if the ad reports ready. Errors go to AdLogger and the
 * show event is logged, both under the activity's adTag. Click, close and video start/end
 * callbacks do nothing.
 */
package app.ui.ad;

import app.common.util.log.AdLogger;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calvaria.new_stepn.activity.YaoQingListActivity;

public class YaoQingInterstitialListener implements ATInterstitialListener {
    /**
     * Ad unit id, used only when recording the scenario entry.
     */
    public final String adUnitId;
    public final YaoQingListActivity activity;

    @Override
    public void onInterstitialAdLoaded() {
        Log.e(activity.adTag, "onInterstitialAdLoaded:" + "onInterstitialAdLoaded");

        // 记录进入广告场景，加载完成后立即展示
        ATInterstitial.entryAdScenario(adUnitId, "interstitial_ad_show_1");

        // If isAdReady returns false, this listener does not show the loaded ad and does not
        // retry.
        if (activity.interstitialAd.isAdReady()) {
            activity.interstitialAd.show(activity, "interstitial_ad_show_1");
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
            AdLogger.logError(adError, AdLogger.newBuilder("onInterstitialAdLoadFail:"), activity.adTag);

    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo entity) {

    }

    @Override
    public void onInterstitialAdShow(ATAdInfo entity) {
        // entity is used without a null check, so this expects the SDK to pass ad info with the
        // show event.
        Log.e(activity.adTag, AdLogger.newBuilder("onInterstitialAdShow:").append(entity.getScenarioRewardName()).toString());
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo entity) {

    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo entity) {
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo entity) {
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
            AdLogger.logError(adError, AdLogger.newBuilder("onInterstitialAdVideoError:"), activity.adTag);

    }

    public YaoQingInterstitialListener(YaoQingListActivity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }
}
