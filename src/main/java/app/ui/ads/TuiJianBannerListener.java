/*
 * Handles banner ad events for the TuiJianActivity screen. Load failures and auto-refresh failures
 * go to AdLogger, each with its own callback-name prefix. A close removes the held banner view
 * from its parent, and the other callbacks do nothing.
 */
package app.ui.ads;

import app.common.util.log.AdLogger;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.calvaria.dati.activity.mine.TuiJianActivity;

public class TuiJianBannerListener implements ATBannerListener {
    /**
     * Banner that onBannerClose detaches; it may be null, and the close handler checks for that.
     */
    public final ATBannerView bannerView;

    public TuiJianBannerListener(TuiJianActivity activity, ATBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onBannerLoaded() {
    }

    @Override
    public void onBannerFailed(AdError adError) {
        // The "onBannerFailed:" prefix separates a first-load failure from the auto-refresh
        // failure below, which logs "onBannerAutoRefreshFail:".
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), "HistoryActivity");
    }

    @Override
    public void onBannerClicked(ATAdInfo adInfo) {
    }

    @Override
    public void onBannerShow(ATAdInfo adInfo) {
    }

    @Override
    public void onBannerClose(ATAdInfo adInfo) {
        // 关闭广告
        if (bannerView != null) {
            // The parent is checked first, so a banner that is already detached or was never
            // attached is left alone instead of calling removeView on a null parent.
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
        AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), "HistoryActivity");
    }
}
