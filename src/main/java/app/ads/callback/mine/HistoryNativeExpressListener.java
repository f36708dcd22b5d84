/*
 * Handles Pangle express banner loads for HistoryActivity. On success the first ad is stored on
 * the activity, given the activity's click and dislike handlers, and its view replaces the banner
 * container's contents; errors and empty results are only logged.
 */
package app.ads.callback.mine;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;

import java.util.List;

public class HistoryNativeExpressListener implements TTAdNative.NativeExpressAdListener {
   public final HistoryActivity activity;
    public HistoryNativeExpressListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        AdLogger.logError("banner load fail: errCode: ",code,", errMsg: ",message,"HistoryActivity");

    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list ends here, leaving any earlier expressAd and container contents
        // untouched.
        if (ads == null || ads.size() <= 0) {
            Log.e("HistoryActivity","banner load success, but list is null");
            return;
        }else {
            Log.e("HistoryActivity","banner load success");
        }

        // Only the first ad is used; a list of three ads still shows just ads.get(0).
        activity.expressAd = ads.get(0);

        if (activity.expressAd != null) {
            activity.expressAd.setExpressInteractionListener(activity.expressInteractionListener); // 设置用户点击广告点事件监听
            activity.expressAd.setDislikeCallback(activity,activity.dislikeCallback); // 设置广告关闭监听
            View adView = activity.expressAd.getExpressAdView();
            if (adView != null && activity.bannerContainer != null) {
                // Clearing first keeps a single banner in the container when loads repeat.
                activity.bannerContainer.removeAllViews();
                activity.bannerContainer.addView(adView);
            }
        }else {
            Log.e("HistoryActivity","请先加载广告或等待广告加载完毕后再展示广告");
        }
    }
}
