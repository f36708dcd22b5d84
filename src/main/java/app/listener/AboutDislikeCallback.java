/*
 * Reacts to the user dismissing the About page's express banner through its dislike dialog by
 * destroying the ad the activity currently holds; showing or cancelling the dialog does nothing.
 */
package app.listener;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.new_stepn.activity.mine.AboutActivity;

public class AboutDislikeCallback implements TTAdDislike.DislikeInteractionCallback{
    public final AboutActivity activity;

    public AboutDislikeCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        Log.e("AboutActivity", "banner closed");
        // Destroys the ad that AboutNativeExpressLoadListener stored in expressAd, so this relies
        // on a load having handed over an ad first.
        activity.expressAd.destroy();
    }

    @Override
    public void onCancel() {
    }
}
