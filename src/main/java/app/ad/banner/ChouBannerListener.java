/*
 * Handles events from an AnyThink banner. Load and auto-refresh failures are logged through
 * AdLogger under the tag "ContentValues". A close event detaches the banner view from whatever
 * layout holds it, and all other events are ignored. The constructor keeps only the banner view,
 * so closing always acts on that one view.
 */
package app.ad.banner;

import app.common.util.log.AdLogger;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calvaria.new_stepn.activity.ad.ChouActivity;

public class ChouBannerListener implements ATBannerListener {
    public final ATBannerView bannerView;

    public ChouBannerListener(ChouActivity chouActivity, ATBannerView atBannerView) {
        this.bannerView=atBannerView;

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailed(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), "ContentValues");
    }

    @Override
    public void onBannerClicked(ATAdInfo entity) {

    }

    @Override
    public void onBannerShow(ATAdInfo entity) {

    }

    @Override
    public void onBannerClose(ATAdInfo entity) {
        // Both checks guard the cast: with no view or no parent there is nothing to detach. Once
        // removed, the view has no parent, so a repeated close does nothing.
        if (bannerView != null) {
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
        }
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo adInfo) {

    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), "ContentValues");
    }
}
