/*
 * Lets the mediation layer turn a native ad into a banner for the About page. Building the view is
 * left to BannerViewUtil, with the owning activity supplied as its context.
 */
package app.listener;

import app.sport.util.BannerViewUtil;

import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.calvaria.new_stepn.activity.mine.AboutActivity;

public class AboutMediationBannerListener extends MediationNativeToBannerListener {
    public final AboutActivity activity;

    public AboutMediationBannerListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * 由原生广告信息构建横幅视图
     */
    @Nullable
    @Override
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo nativeAdObject) {
        // Whatever BannerViewUtil builds is returned unchanged; the @Nullable contract allows that
        // to be null.
        View view = BannerViewUtil.createAdView(nativeAdObject, activity);
        return view;
    }
}
