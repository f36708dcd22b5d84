/*
 * Removes and destroys the fragment's banner when the user picks a dislike reason; cancel and show
 * events do nothing.
 */
package app.run.banner;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.kuai.fragment.run.RunPlayFragment;

public class BannerDislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final RunPlayFragment fragment;

    public BannerDislikeListener(RunPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        Log.e("RunPlayFragment", "banner closed");
        // Requires adView and adContainer to still be set; the view is detached before the ad is
        // destroyed.
        fragment.adContainer.removeView(fragment.adView.getExpressAdView());
        fragment.adView.destroy();
    }

    @Override
    public void onShow() {
    }
}
