/*
 * Listens to an AnyThink banner shown on AboutActivity: load and auto-refresh failures are passed
 * to AdLogger under the AboutActivity tag, and closing the banner pulls its view out of the layout
 * holding it. Load, click, show and refresh-success events need no action.
 */
package app.ads.callback.mine;

import app.common.util.log.AdLogger;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calvaria.new_stepn.activity.mine.AboutActivity;

public class AboutBannerListener implements ATBannerListener {
    public final ATBannerView bannerView;
    public AboutBannerListener(AboutActivity activity, ATBannerView bannerView) {
        this.bannerView = bannerView;
    }


    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerFailed(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), "AboutActivity");
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {

    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {

    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
        // Skipping a null view or one without a parent makes a second close harmless instead of
        // throwing.
        if(this.bannerView != null){
            if(this.bannerView.getParent() != null){
                ((ViewGroup) this.bannerView.getParent()).removeView(this.bannerView);
            }
        }
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), "AboutActivity");
    }
}
