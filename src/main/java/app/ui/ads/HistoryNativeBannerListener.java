package app.ui.ads;

import app.sport.util.BannerViewUtil;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;

/**
 * Adapts a mediated native ad into a banner view for the history screen; the view is built by
 * BannerViewUtil using the held activity as its context.
 */
public class HistoryNativeBannerListener extends MediationNativeToBannerListener {
    public final HistoryActivity activity;
    public HistoryNativeBannerListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo iMediationNativeAdInfo) {
        // May return null, which the Nullable annotation allows for the mediation layer.
        return BannerViewUtil.createAdView(iMediationNativeAdInfo, activity);
    }
}
