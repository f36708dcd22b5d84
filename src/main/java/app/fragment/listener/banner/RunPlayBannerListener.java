/*
 * Banner listener for RunPlayFragment's ATBannerView: it reports load and auto-refresh failures
 * through AdLogger and removes the banner view from its parent when the banner is closed. The
 * other events have empty handlers.
 */
package app.fragment.listener.banner;

import app.common.util.log.AdLogger;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calvaria.new_stepn.fragment.run.RunPlayFragment;

public class RunPlayBannerListener implements ATBannerListener {
    public final ATBannerView bannerView;

    /**
     * Only the view is kept; the fragment argument is not stored.
     */
    public RunPlayBannerListener(RunPlayFragment fragment, ATBannerView view) {
        this.bannerView = view;
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), "RunPlayFragment");
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo adInfo) {

    }

    @Override
    public void onBannerClicked(ATAdInfo adInfo) {

    }

    @Override
    public void onBannerClose(ATAdInfo adInfo) {
        //当banner关闭的时候，需要将banner View进行移除处理

        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) (bannerView.getParent())).removeView(bannerView);
        }

    }

    @Override
    public void onBannerFailed(AdError adError) {
        // Initial load failures use a separate prefix from auto-refresh failures, so the two can
        // be told apart in the log.
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), "RunPlayFragment");
    }

    @Override
    public void onBannerLoaded() {

    }

    @Override
    public void onBannerShow(ATAdInfo adInfo) {

    }

}
