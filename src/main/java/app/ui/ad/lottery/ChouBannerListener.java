/*
 * Handles banner events for the Chou page. Load failures and auto-refresh failures are logged
 * through AdLogger under the "ChouActivity" tag. Closing the banner detaches its view from
 * whatever parent holds it. Loaded, clicked, shown and refreshed events are ignored.
 */
package app.ui.ad.lottery;

import app.common.util.log.AdLogger;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calvaria.new_stepn.activity.ad.ChouActivity;

public class ChouBannerListener implements ATBannerListener {
    public final ATBannerView bannerView;

    @Override
    public void onBannerAutoRefreshed(ATAdInfo adInfo) {
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), "ChouActivity");

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailed(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), "ChouActivity");

    }

    @Override
    public void onBannerClicked(ATAdInfo entity) {

    }

    @Override
    public void onBannerShow(ATAdInfo entity) {

    }

    @Override
    public void onBannerClose(ATAdInfo entity) {
        // getParent returns null once the view is detached, so a repeated close, or a close after
        // the view was removed elsewhere, does nothing.
        if (bannerView != null && bannerView.getParent() != null) {            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    /**
     * The activity argument is not stored; only the banner view is kept, for removal on close.
     */
    public ChouBannerListener(ChouActivity activity, ATBannerView bannerView) {
        this.bannerView = bannerView;
    }


}
