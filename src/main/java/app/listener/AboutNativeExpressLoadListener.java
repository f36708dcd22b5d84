/*
 * Receives the result of an express banner load for the About page. On success it stores the first
 * ad on the activity, attaches the activity's interaction listener and dislike callback to it, and
 * puts the ad's view into the activity's banner container. Load errors are only logged.
 */
package app.listener;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.new_stepn.activity.mine.AboutActivity;

import java.util.List;

/**
 * 横幅广告加载完成后，将广告视图放入关于页面的容器中
 */
public class AboutNativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    public final AboutActivity activity;

    public AboutNativeExpressLoadListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        AdLogger.logError("banner load fail: errCode: ", code, ", errMsg: ", message, "AboutActivity");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list counts as no ad, and nothing on the activity is changed.
        if (ads == null || ads.size() <= 0) {
            Log.e("AboutActivity", "banner load success, but list is null");
            return;
        }
        Log.e("AboutActivity", "banner load success");
        // Only the first ad is used and any others are ignored. This field is shared with
        // AboutDislikeCallback, which destroys it.
        activity.expressAd = ads.get(0);
        if (activity.expressAd != null) {
            activity.expressAd.setExpressInteractionListener(activity.expressInteractionListener);
            activity.expressAd.setDislikeCallback(activity, activity.dislikeCallback);
            View bannerView = activity.expressAd.getExpressAdView();
            if (bannerView != null && activity.bannerContainer != null) {
                // Clearing the container first means a later load replaces the earlier banner
                // instead of stacking a second one beside it.
                activity.bannerContainer.removeAllViews();
                activity.bannerContainer.addView(bannerView);
            }
        } else {
            Log.e("AboutActivity", "请先加载广告或等待广告加载完毕后再展示广告");
        }

    }
}
