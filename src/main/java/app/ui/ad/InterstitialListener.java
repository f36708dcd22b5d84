/*
 * Listener for the tab screen's interstitial. It reads the ad from the activity's interstitialAd
 * field and shows it on load with scenario id "interstitial_ad_show_1". Load and video errors are
 * logged under the activity's adTag, and the other callbacks do nothing.
 */
package app.ui.ad;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calvaria.new_stepn.activity.MainActivity;

/**
 * The tab screen's interstitial: shown as soon as it has loaded.
 */
public class InterstitialListener implements ATInterstitialListener {
    public final MainActivity activity;
    public final String adUnitId;

    public InterstitialListener(MainActivity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onInterstitialAdLoaded() {
        // The scenario is entered before the ready check, so it is recorded even when the ad is
        // then not shown.
        ATInterstitial.entryAdScenario(adUnitId, "interstitial_ad_show_1");
        // show is called only when the SDK reports the ad ready; otherwise this load puts nothing
        // on screen.
        if (activity.interstitialAd.isAdReady()) {
            activity.interstitialAd.show(activity, "interstitial_ad_show_1");
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        // getFullErrorInfo gives the SDK's whole error description, not just a code.
        Log.e(activity.adTag, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo entity) {
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo entity) {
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
        Log.e(activity.adTag, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
    }
}
