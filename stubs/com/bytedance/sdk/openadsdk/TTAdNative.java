// Stand-in for Pangle/CSJ's TTAdNative (com.bytedance.sdk.openadsdk): a banner request is always
// filled with one express ad, its view built by the slot's mediation native-to-banner listener
// or else a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdDislike;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * In this stub every banner request succeeds with exactly one ad and onError is never called;
     * the real SDK loads from the network and can report an error.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            View view = null;
            if (slot.mediationAdSlot != null && slot.mediationAdSlot.nativeToBannerListener != null) {
                view = slot.mediationAdSlot.nativeToBannerListener.getMediationBannerViewFromNativeAd(new PlaceholderInfo());
            }
            if (view == null) {
                TextView ad = new TextView(context);
                ad.setText("广告");
                ad.setGravity(Gravity.CENTER);
                ad.setBackgroundColor(Color.LTGRAY);
                ad.setMinHeight(slot.height);
                view = ad;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(view));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** A text-only native ad with a "view details" action (interaction 3) in the banner image mode (2). */
    static class PlaceholderInfo implements IMediationNativeAdInfo {
        public boolean hasDislike() { return false; }
        public MediationAdDislike getDislikeDialog(Activity activity) { return null; }
        public MediationNativeAdAppInfo getNativeAdAppInfo() { return null; }
        /**
         * Registering views does nothing here, so tapping the bound views tracks no click; the
         * SDK's native ads bind these views for clicks and impressions.
         */
        public void registerView(Activity activity, ViewGroup root, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, MediationViewBinder binder) { }
        public String getTitle() { return "广告"; }
        public String getDescription() { return "占位广告"; }
        public String getSource() { return ""; }
        public String getIconUrl() { return null; }
        public int getInteractionType() { return 3; }
        public String getActionText() { return ""; }
        public int getAdImageMode() { return 2; }
        public String getImageUrl() { return null; }
        public List<String> getImageList() { return Collections.emptyList(); }
    }
}
