/*
 * Gives the mediation SDK a banner view for a native ad by building it with BannerViewUtil inside
 * DateFragment's activity.
 */
package app.fragment.listener;

import app.sport.util.BannerViewUtil;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.calvaria.dati.fragment.DateFragment;

public class DateNativeBannerListener extends MediationNativeToBannerListener {
    public final DateFragment dateFragment;

    public DateNativeBannerListener(DateFragment fragment) {
        this.dateFragment = fragment;
    }

    @Nullable
    @Override
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo ad) {
        // requireActivity throws IllegalStateException if the fragment is detached when the SDK
        // asks for the view.
        return BannerViewUtil.createAdView(ad, dateFragment.requireActivity());
    }
}
