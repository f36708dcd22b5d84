/*
 * Pangle dislike handler for the HistoryActivity express banner: choosing a dislike reason logs
 * the close and destroys the stored ad, while cancel and show are ignored.
 */
package app.ads.callback.mine;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;

public class HistoryDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final HistoryActivity activity;

    public HistoryDislikeCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int postId, String orderName, boolean enforce) {
        Log.e("HistoryActivity", "banner closed");
        // HistoryNativeExpressListener stores expressAd before attaching the activity's dislike
        // callback to it.
        activity.expressAd.destroy();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
