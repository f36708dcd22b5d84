/*
 * Handles banner ad events: load and auto-refresh failures go to the error log under the home
 * screen tag, and a close event detaches the banner view from its parent, while the other
 * callbacks do nothing.
 */
package app.ui.listener;

import app.common.util.log.AdLogger;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calvaria.dati.fragment.HomeFragment;

public class BannerListener implements ATBannerListener {
    /**
     * The banner this listener detaches on close; if it is null, closing does nothing.
     */
    public final ATBannerView bannerView;

    public BannerListener(HomeFragment homeFragment, ATBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), "HomeFragment");
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo adInfo) {
    }

    @Override
    public void onBannerClicked(ATAdInfo adInfo) {
    }

    @Override
    public void onBannerClose(ATAdInfo adInfo) {
        if (this.bannerView != null) {
            // The view is removed only while it is still attached, so a repeated close, or one
            // that arrives before the banner was added, does nothing.
            if (this.bannerView.getParent() != null) {
                ((ViewGroup) this.bannerView.getParent()).removeView(this.bannerView);
            }
        }
    }

    @Override
    public void onBannerFailed(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), "HomeFragment");
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerShow(ATAdInfo adInfo) {
    }
}
