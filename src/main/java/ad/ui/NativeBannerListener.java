package ad.ui;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;

/**
 * 原生广告转Banner的监听
 */
public class NativeBannerListener extends MediationNativeToBannerListener {
}
