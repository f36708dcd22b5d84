/*
 * Receives the result of a DateFragment express banner load. On success the first ad in the list
 * becomes the fragment's bannerAdOne, gets the fragment's first interaction listener and dislike
 * callback, and has its view placed in bannerLayoutOne. Load failures and empty lists are only
 * logged. The listener fields are read from the fragment at this moment, so whatever they hold
 * when the load completes is what gets attached.
 */
package app.fragment.callback;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.dati.fragment.DateFragment;

import java.util.List;

/**
 * Puts the first loaded express banner into the fragment's bannerLayoutOne and wires its
 * listeners.
 */
public class DateBannerLoadListener implements TTAdNative.NativeExpressAdListener{
    public final DateFragment fragment;

    public DateBannerLoadListener(DateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        AdLogger.logError("banner load fail: errCode: ", code, ", errMsg: ", message, "DateFragment");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list goes straight to the log branch and leaves bannerAdOne as it was.
        if (ads != null && ads.size() > 0) {
            Log.e("DateFragment", "banner load success");
            fragment.bannerAdOne = ads.get(0);
            if (fragment.bannerAdOne != null) {
                // 设置广告互动监听回调
                fragment.bannerAdOne.setExpressInteractionListener(fragment.bannerInteractionListenerOne);
                // 设置广告dislike弹窗回调
                fragment.bannerAdOne.setDislikeCallback(fragment.requireActivity(), fragment.bannerDislikeCallbackOne);
                View bannerView = fragment.bannerAdOne.getExpressAdView();
                // Without a container (bannerLayoutOne null) the ad is still stored and wired, but
                // nothing is shown.
                if (bannerView != null&&fragment.bannerLayoutOne!=null) {
                    // 把Banner View 添加到容器中
                    fragment.bannerLayoutOne.removeAllViews();
                    // Clearing the container first means a repeated successful load replaces the
                    // banner instead of stacking a second one below it.
                    fragment.bannerLayoutOne.addView(bannerView);
                }
            } else {
                Log.e("DateFragment", "请先加载广告或等待广告加载完毕后再展示广告");
            }
        } else {
            Log.e("DateFragment", "banner load success, but list is null");
        }
    }
}
