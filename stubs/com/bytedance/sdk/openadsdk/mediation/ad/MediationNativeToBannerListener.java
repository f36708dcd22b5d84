// Stand-in for Pangle/CSJ's MediationNativeToBannerListener (com.bytedance.sdk.openadsdk.mediation.ad):
// builds a banner view from a native ad; null leaves the SDK's own view.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public abstract class MediationNativeToBannerListener {
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo info) {
        return null;
    }
}
