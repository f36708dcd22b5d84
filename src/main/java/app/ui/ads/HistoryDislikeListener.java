/*
 * Dislike callback for the history screen's express banner. When the user picks a dislike option,
 * the banner view leaves the container and the ad is destroyed. Cancel and show do nothing.
 */
package app.ui.ads;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;

public class HistoryDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final HistoryActivity activity;

    public HistoryDislikeListener(HistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * The index, option and enforce arguments are ignored, so any selection closes the banner.
     */
    @Override
    public void onSelected(int index, String option, boolean enforce) {
        Log.e("HistoryActivity", "banner closed");
        // Removes the ad's view from the container, then destroys the ad; expressAd must be set.
        activity.bannerContainer.removeView(activity.expressAd.getExpressAdView());
        activity.expressAd.destroy();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
    }
}
