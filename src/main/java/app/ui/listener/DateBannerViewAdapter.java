/*
 * Turns a mediated native ad into a banner view for DateFragment through
 * BannerViewUtil.createAdView, using the fragment's host activity as the context.
 */
package app.ui.listener;

import app.sport.util.BannerViewUtil;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.calvaria.dati.fragment.DateFragment;

/**
 * Builds the mediated banner view for DateFragment; it builds none once the fragment is
 * detached.
 */
public class DateBannerViewAdapter extends MediationNativeToBannerListener {
    public final DateFragment fragment;

    public DateBannerViewAdapter(DateFragment dateFragment) {
        this.fragment = dateFragment;
    }

    @Nullable
    @Override
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo iMediationNativeAdInfo) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so a
        // detached fragment returns null before that call.
        if (!fragment.isAdded()) {
            return null;
        }
        return BannerViewUtil.createAdView(iMediationNativeAdInfo, fragment.requireActivity());

    }
}
