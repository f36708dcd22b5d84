/*
 * Handles AnyThink banner events for JiuActivity. Load and auto-refresh failures go to AdLogger
 * under the tag "HistoryActivity", and a close detaches the banner view from its parent. Loads,
 * clicks, shows and successful refreshes do nothing. Only the banner view is kept from the
 * constructor.
 */
package app.ad.banner;

import app.common.util.log.AdLogger;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calvaria.new_stepn.activity.ad.JiuActivity;

public class JiuBannerListener implements ATBannerListener {
    public final ATBannerView bannerView;

    public JiuBannerListener(JiuActivity jiuActivity, ATBannerView atBannerView) {
        this.bannerView=atBannerView;

    }
    @Override
    public void onBannerLoaded() {
        //A banner ad is filled
    }

    @Override
    public void onBannerFailed(AdError adError) {
        //Banner failed to load
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), "HistoryActivity");
    }

    @Override
    public void onBannerClicked(ATAdInfo entity) {
        //        A banner is clicked
    }

    @Override
    public void onBannerShow(ATAdInfo entity) {
        //        A banner is shown
    }

    @Override
    public void onBannerClose(ATAdInfo entity) {
        //        A banner is closed: remove its view from the parent
        if (bannerView != null) {
            // The parent check avoids casting null. After removal the view has no parent, so a
            // second close does nothing.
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
        // An auto-refresh failure is only logged; the banner view stays where it is.
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), "HistoryActivity");
    }
}
