/*
 * DateSecondBannerLoadListener takes the first ad from a successful load, attaches
 * bannerInteractionListenerTwo and bannerDislikeCallbackTwo, then shows its view in the container.
 * The callbacks are attached before the view is added, so clicks and dislikes on that view are
 * handled from the start. Errors are only logged.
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
 * Mirrors DateBannerLoadListener but stores into bannerAdTwo and fills bannerLayoutTwo.
 */
public class DateSecondBannerLoadListener implements TTAdNative.NativeExpressAdListener {
    public final DateFragment dateFragment;

    public DateSecondBannerLoadListener(DateFragment fragment) {
        this.dateFragment = fragment;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        AdLogger.logError("banner load fail: errCode: ", errCode, ", errMsg: ", errMsg, "DateFragment");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list only logs, so an earlier bannerAdTwo stays in place.
        if (list != null && list.size() > 0) {
            Log.e("DateFragment", "banner load success");
            //获取到广告之后的处理
            dateFragment.bannerAdTwo = list.get(0);
            // list.get(0) may itself be null; then bannerAdTwo ends up null and the method returns
            // without touching the layout.
            if (dateFragment.bannerAdTwo == null) {
                Log.e("DateFragment", "请先加载广告或等待广告加载完毕后再展示广告");
                return;
            }
            //设置广告互动监听回调
            dateFragment.bannerAdTwo.setExpressInteractionListener(dateFragment.bannerInteractionListenerTwo);
            // requireActivity throws if the load completes after the fragment has detached.
            dateFragment.bannerAdTwo.setDislikeCallback(dateFragment.requireActivity(), dateFragment.bannerDislikeCallbackTwo);
            View bannerView = dateFragment.bannerAdTwo.getExpressAdView();
            // If there is no view or no container, the ad remains stored but is not displayed.
            if (bannerView != null && dateFragment.bannerLayoutTwo != null) {
                //把Banner View 添加到容器中
                dateFragment.bannerLayoutTwo.removeAllViews();
                dateFragment.bannerLayoutTwo.addView(bannerView);
            }
        } else {
            Log.e("DateFragment", "banner load success, but list is null");
        }
    }
}
