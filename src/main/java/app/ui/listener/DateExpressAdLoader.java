/*
 * Handles the result of DateFragment's first express banner request. Failures are logged. For a
 * non-empty result, the first ad becomes bannerAdOne, gets the fragment's first interaction and
 * dislike callbacks, and has its view placed in bannerLayoutOne. DateSecondaryExpressAdLoader does
 * the same for the second slot with the Two fields.
 */
package app.ui.listener;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.dati.fragment.DateFragment;

import java.util.List;

public class DateExpressAdLoader implements TTAdNative.NativeExpressAdListener {
    public final DateFragment fragment;

    public DateExpressAdLoader(DateFragment dateFragment) {
        this.fragment = dateFragment;

    }
    @Override
    public void onError(int code, String message) {
        AdLogger.logError("banner load fail: errCode: ", code, ", errMsg: ", message, "DateFragment");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A load that ends after the user has left the screen is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        // A null or empty list keeps whatever bannerAdOne held before.
        if (list == null || list.size() <= 0) {
            Log.e("DateFragment", "banner load success, but list is null");
            return;
        }

        Log.e("DateFragment", "banner load success");
        fragment.bannerAdOne = list.get(0);
        if (fragment.bannerAdOne != null) {
            //绑定广告数据以及交互事件回调
            fragment.bannerAdOne.setExpressInteractionListener(fragment.bannerInteractionListenerOne);
            //设置dislike事件回调, 传入dislike的点击回调，用来处理广告被关闭的事件
            fragment.bannerAdOne.setDislikeCallback(fragment.requireActivity(), fragment.bannerDislikeCallbackOne);
            // The dislike binding above calls requireActivity, which works here only because the
            // isAdded check at the top has passed.
            View adview = fragment.bannerAdOne.getExpressAdView();
            if (adview != null) {
                if (fragment.bannerLayoutOne != null) {
                    // Clearing first leaves exactly one banner in the layout even when loads
                    // repeat.
                    fragment.bannerLayoutOne.removeAllViews();
                    fragment.bannerLayoutOne.addView(adview);
                }
            }

        } else {
            Log.e("DateFragment", "请先加载广告或等待广告加载完毕后再展示广告");
        }
    }
}
