/*
 * Receives the result of loading express banner ads for the history screen. On success the first
 * ad is stored on the activity and given the activity's interaction and dislike listeners. Its
 * view then replaces whatever the banner container held. Load errors go to AdLogger.
 */
package app.ui.ads;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;

import java.util.List;

public class HistoryExpressAdListener implements TTAdNative.NativeExpressAdListener {
    public final HistoryActivity activity;

    public HistoryExpressAdListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        AdLogger.logError("banner load fail: errCode: ", code, ", errMsg: ", message, "HistoryActivity");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Only the first ad of a non-empty list is used; a null or empty list is only logged.
        if (list != null && list.size() > 0) {
            Log.e("HistoryActivity", "banner load success");
            activity.expressAd = list.get(0);
            if (activity.expressAd != null) {
                activity.expressAd.setExpressInteractionListener(activity.expressInteractionListener);
                // This dislike callback is what later lets HistoryDislikeListener remove this same
                // view and destroy activity.expressAd.
                activity.expressAd.setDislikeCallback(activity, activity.dislikeListener);
                View expressAdView = activity.expressAd.getExpressAdView();
                if (expressAdView != null && activity.bannerContainer != null) {
                    // Clearing the container first keeps a single banner in it when a new load
                    // arrives.
                    activity.bannerContainer.removeAllViews();
                    activity.bannerContainer.addView(expressAdView);
                }
            } else {
                Log.e("HistoryActivity", "请先加载广告或等待广告加载完毕后再展示广告");
            }
        } else {
            Log.e("HistoryActivity", "banner load success, but list is null");
        }
    }
}
