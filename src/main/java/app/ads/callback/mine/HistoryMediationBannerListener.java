/*
 * Lets Pangle mediation turn a native ad into a banner for HistoryActivity by delegating view
 * construction to BannerViewUtil.createAdView with the activity as context.
 */
package app.ads.callback.mine;

import app.sport.util.BannerViewUtil;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;

public class HistoryMediationBannerListener extends MediationNativeToBannerListener {
    public final HistoryActivity activity;
    public HistoryMediationBannerListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo adInfo) {
        // Whatever createAdView returns, null included, is passed straight back to the SDK.
        View adView = BannerViewUtil.createAdView(adInfo, activity);
        return adView;
    }
}
