/*
 * Receives the result of a JiuActivity express banner request. Errors are logged. For a non-empty
 * result, the first ad is stored in activity.bannerAd, bound to the activity's interaction and
 * dislike callbacks, and its view is placed in adContainer. JiuDislikeCallback later reads the
 * same bannerAd field to remove and destroy it.
 */
package app.ad.banner;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.new_stepn.activity.ad.JiuActivity;

import java.util.List;

public class JiuNativeExpressLoader implements TTAdNative.NativeExpressAdListener {
    public final JiuActivity activity;

    public JiuNativeExpressLoader(JiuActivity jiuActivity) {
        this.activity=jiuActivity;

    }

    @Override
    public void onError(int code, String message) {
        AdLogger.logError("banner load fail: errCode: ", code, ", errMsg: ", message, "HistoryActivity");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list ends here and leaves any earlier bannerAd in place.
        if (list == null || list.size() <= 0) {
            Log.e("HistoryActivity", "banner load success, but list is null");
            return;
        }

        Log.e("HistoryActivity", "banner load success");
        activity.bannerAd = list.get(0);
        if (activity.bannerAd != null) {
            //绑定广告数据以及交互事件回调
            activity.bannerAd.setExpressInteractionListener(activity.bannerInteractionListener);
            //设置dislike事件回调, 传入dislike的点击回调，用来处理广告被关闭的事件
            activity.bannerAd.setDislikeCallback(activity, activity.bannerDislikeCallback);
            View adview = activity.bannerAd.getExpressAdView();
            if (adview != null) {
                if (activity.adContainer != null) {
                    // Clearing first keeps a single banner in the container when loads repeat.
                    activity.adContainer.removeAllViews();
                    activity.adContainer.addView(adview);
                }
            }

        } else {
            Log.e("HistoryActivity", "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }
}
