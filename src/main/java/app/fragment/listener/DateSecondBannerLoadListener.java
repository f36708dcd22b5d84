package app.fragment.listener;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.new_stepn.fragment.DateFragment;

import java.util.List;

/**
 * Mirrors DateBannerLoadListener but stores into secondBannerAd and fills secondBannerContainer.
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
        // A null or empty list only logs, so an earlier secondBannerAd stays in place.
        if (list != null && list.size() > 0) {
            Log.e("DateFragment", "banner load success");
            //获取到广告之后的处理
            dateFragment.secondBannerAd = list.get(0);
            // Guards against a null first element before listeners are set on it.
            if (dateFragment.secondBannerAd == null) {
                Log.e("DateFragment", "请先加载广告或等待广告加载完毕后再展示广告");
                return;
            }
            //设置广告互动监听回调
            dateFragment.secondBannerAd.setExpressInteractionListener(dateFragment.secondBannerInteractionListener);
            // requireActivity throws if DateFragment was detached while the ad was loading.
            dateFragment.secondBannerAd.setDislikeCallback(dateFragment.requireActivity(), dateFragment.secondBannerDislikeCallback);
            View bannerView = dateFragment.secondBannerAd.getExpressAdView();
            // removeAllViews runs first so a reload replaces the old banner instead of stacking a
            // second one.
            if (bannerView != null && dateFragment.secondBannerContainer != null) {
                //把Banner View 添加到容器中
                dateFragment.secondBannerContainer.removeAllViews();
                dateFragment.secondBannerContainer.addView(bannerView);
            }
        } else {
            Log.e("DateFragment", "banner load success, but list is null");
        }
    }
}
