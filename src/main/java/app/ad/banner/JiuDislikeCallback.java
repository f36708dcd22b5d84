/*
 * When the user picks a dislike reason, logs the close, removes the express ad view from
 * JiuActivity's adContainer and destroys the ad. Cancel and show do nothing.
 */
package app.ad.banner;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.new_stepn.activity.ad.JiuActivity;

public class JiuDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final JiuActivity activity;

    public JiuDislikeCallback(JiuActivity jiuActivity) {
        this.activity=jiuActivity;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {

        Log.e("HistoryActivity","banner closed");
        // Acts on the ad that JiuNativeExpressLoader stored in bannerAd. Its view leaves the
        // container before the ad is destroyed.
        activity.adContainer.removeView(activity.bannerAd.getExpressAdView());
        activity.bannerAd.destroy();

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }


}
