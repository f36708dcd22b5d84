/*
 * Builds the banner view for DateFragment's second mediated native ad through
 * BannerViewUtil.createAdView, passing the fragment's activity.
 */
package app.fragment.callback;

import app.sport.util.BannerViewUtil;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.calvaria.dati.fragment.DateFragment;

public class DateSecondNativeBannerListener extends MediationNativeToBannerListener {
    public final DateFragment fragment;

    public DateSecondNativeBannerListener(DateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The view is created on demand for each call. requireActivity throws when the fragment has
     * been detached, and the result may be null.
     */
    @Nullable
    @Override
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo ad) {
        // Builds the banner view from the native ad info
        return BannerViewUtil.createAdView(ad, fragment.requireActivity());
    }
}
