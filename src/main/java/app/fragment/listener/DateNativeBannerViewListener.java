/*
 * Builds a banner view from a mediated native ad using BannerViewUtil and DateFragment's activity;
 * its body matches DateNativeBannerListener.
 */
package app.fragment.listener;

import app.sport.util.BannerViewUtil;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.calvaria.dati.fragment.DateFragment;

public class DateNativeBannerViewListener extends MediationNativeToBannerListener {
    public final DateFragment dateFragment;
    public DateNativeBannerViewListener(DateFragment fragment){
        this.dateFragment = fragment;
    }
    @Nullable
    @Override
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo ad) {
        // If the fragment is not attached to an activity at call time, requireActivity throws
        // instead of returning null.
        return BannerViewUtil.createAdView(ad, dateFragment.requireActivity());
    }
}
