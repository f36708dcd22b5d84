// Stand-in for AnyThink's ATBannerView (com.anythink.banner.api): loads a plain placeholder banner.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

public class ATBannerView extends FrameLayout {
    public String placementId;
    public String scenario;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub every load succeeds with a grey placeholder and reports loaded then shown;
     * AnyThink's banner requests an ad from its networks and can call onBannerFailed.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView ad = new TextView(getContext());
            ad.setText("广告");
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ATAdInfo info = new ATAdInfo(scenario);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onBannerClicked(info);
            });
            if (listener != null) {
                listener.onBannerLoaded();
                listener.onBannerShow(info);
            }
        });
    }
}
