package app.run.banner;

import app.sport.util.BannerViewUtil;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.calvaria.kuai.fragment.run.RunPlayFragment;

/**
 * Lets the mediation layer show a native ad as a banner; it builds none once the fragment has left.
 */
public class MediationBannerListener extends MediationNativeToBannerListener {

    public final RunPlayFragment fragment;

    public MediationBannerListener(RunPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Nullable
    @Override
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo mediationNativeAdInfo) {
        if (!fragment.isAdded()) {
            return null;
        }
        // Returns the view that BannerViewUtil builds from the native ad, inflated in the fragment's
        // activity.
        return BannerViewUtil.createAdView(mediationNativeAdInfo, this.fragment.requireActivity());
    }
}
