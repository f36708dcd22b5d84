/*
 * Receives the result of loading DateFragment's second express banner. The first returned ad is
 * stored as bannerAdTwo, wired to the fragment's second interaction listener and dislike callback,
 * and its view is put into bannerLayoutTwo. Errors and empty results only produce log lines. The
 * fragment's listener fields are read at completion time.
 */
package app.fragment.callback;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.dati.fragment.DateFragment;

import java.util.List;

public class DateSecondBannerLoadListener implements TTAdNative.NativeExpressAdListener{
    public final DateFragment fragment;

    public DateSecondBannerLoadListener(DateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        AdLogger.logError("banner load fail: errCode: ", code, ", errMsg: ", message, "DateFragment");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Only the first ad of a non-empty list is used, and any further ads in the list are
        // ignored.
        if (ads != null && ads.size() > 0) {
            Log.e("DateFragment", "banner load success");
            fragment.bannerAdTwo = ads.get(0);
            if (fragment.bannerAdTwo != null) {
                // 设置广告互动监听回调
                fragment.bannerAdTwo.setExpressInteractionListener(fragment.bannerInteractionListenerTwo);
                // 设置广告dislike弹窗回调
                fragment.bannerAdTwo.setDislikeCallback(fragment.requireActivity(), fragment.bannerDislikeCallbackTwo);
                View bannerView = fragment.bannerAdTwo.getExpressAdView();
                // When bannerLayoutTwo is null, the ad stays stored and wired but its view is
                // never added.
                if (bannerView != null&&fragment.bannerLayoutTwo!=null) {
                    // 把Banner View 添加到容器中
                    fragment.bannerLayoutTwo.removeAllViews();
                    // Because removeAllViews runs first, a second successful load swaps the banner
                    // rather than adding another.
                    fragment.bannerLayoutTwo.addView(bannerView);
                }
            } else {
                Log.e("DateFragment", "请先加载广告或等待广告加载完毕后再展示广告");
            }
        } else {
            Log.e("DateFragment", "banner load success, but list is null");
        }
    }
}
