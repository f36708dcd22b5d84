/*
 * Handles banner events for the YaoQing list page. Load failures and auto-refresh failures are
 * logged through AdLogger under the activity's adTag. Closing the banner detaches its view from
 * its parent. Loaded, clicked, shown and refreshed events are ignored.
 */
package app.ui.ad;

import app.common.util.log.AdLogger;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calvaria.new_stepn.activity.YaoQingListActivity;

public class YaoQingBannerListener implements ATBannerListener {
    public final ATBannerView bannerView;
    /**
     * Kept so that its adTag field can supply the log tag.
     */
    public final YaoQingListActivity activity;

    @Override
    public void onBannerAutoRefreshed(ATAdInfo adInfo) {
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
          AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), activity.adTag);

    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailed(AdError adError) {
          AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), activity.adTag);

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

    public YaoQingBannerListener(YaoQingListActivity activity, ATBannerView bannerView) {
        this.activity = activity;
        this.bannerView = bannerView;
    }



}
