/*
 * DateBannerLoadListener attaches the fragment's own interaction listener and dislike callback to
 * the loaded ad before it takes the ad view, so clicks and dislike choices on that view reach
 * bannerInteractionListenerOne and bannerDislikeCallbackOne. Load errors are only logged.
 */
package app.fragment.listener;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.dati.fragment.DateFragment;

import java.util.List;

/**
 * Receives the first banner load for DateFragment and puts the first returned ad into
 * bannerLayoutOne.
 */
public class DateBannerLoadListener implements TTAdNative.NativeExpressAdListener {
    public final DateFragment dateFragment;

    public DateBannerLoadListener(DateFragment fragment) {
        this.dateFragment = fragment;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        AdLogger.logError("banner load fail: errCode: ", errCode, ", errMsg: ", errMsg, "DateFragment");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list is logged and leaves bannerAdOne unchanged.
        if (list != null && list.size() > 0) {
            Log.e("DateFragment", "banner load success");
            //获取到广告之后的处理
            dateFragment.bannerAdOne = list.get(0);
            // The list can hold a null element; in that case bannerAdOne is left null and nothing
            // is wired or shown.
            if (dateFragment.bannerAdOne == null) {
                Log.e("DateFragment", "请先加载广告或等待广告加载完毕后再展示广告");
                return;
            }
            //设置广告互动监听回调
            dateFragment.bannerAdOne.setExpressInteractionListener(dateFragment.bannerInteractionListenerOne);
            // requireActivity throws if the fragment is no longer attached when the load finishes.
            dateFragment.bannerAdOne.setDislikeCallback(dateFragment.requireActivity(), dateFragment.bannerDislikeCallbackOne);
            View bannerView = dateFragment.bannerAdOne.getExpressAdView();
            // If the view or the container is null, the ad stays stored and wired but is not
            // shown.
            if (bannerView != null && dateFragment.bannerLayoutOne != null) {
                //把Banner View 添加到容器中
                dateFragment.bannerLayoutOne.removeAllViews();
                dateFragment.bannerLayoutOne.addView(bannerView);
            }
        } else {
            Log.e("DateFragment", "banner load success, but list is null");
        }
    }
}
