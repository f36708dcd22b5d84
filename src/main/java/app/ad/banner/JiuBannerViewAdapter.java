/*
 * Supplies the banner view for a mediated native ad by handing the ad info and JiuActivity to
 * BannerViewUtil.createAdView. It returns whatever that builds, which the annotation allows to be
 * null.
 */
package app.ad.banner;

import app.sport.util.BannerViewUtil;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.calvaria.new_stepn.activity.ad.JiuActivity;

public class JiuBannerViewAdapter extends MediationNativeToBannerListener {
    public final JiuActivity activity;

    public JiuBannerViewAdapter(JiuActivity jiuActivity) {
        this.activity = jiuActivity;
    }

    @Nullable
    @Override
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo iMediationNativeAdInfo) {
        return BannerViewUtil.createAdView(iMediationNativeAdInfo, activity);

    }
}
