/*
 * Receives the result of a native express banner load and installs the first ad into a
 * RunPlayFragment. On success it stores the ad in the fragment's adView and attaches the
 * fragment's interaction and dislike listeners. It then puts the ad's view into adContainer. Load
 * errors are only logged through AdLogger.
 */
package app.run.banner;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.kuai.fragment.run.RunPlayFragment;

import java.util.List;

public class BannerAdLoadListener implements TTAdNative.NativeExpressAdListener {

    public final RunPlayFragment fragment;

    public BannerAdLoadListener(RunPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        AdLogger.logError("banner load fail: errCode: ", errCode, ", errMsg: ", errMsg, "RunPlayFragment");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A load that ends after the fragment has left is dropped.
        if (!fragment.isAdded()) {
            return;
        }
        // Only the first ad in the list is used; any others are ignored.
        if (ads != null && ads.size() > 0) {
            Log.e("RunPlayFragment", "banner load success");
            fragment.adView = ads.get(0);
            if (fragment.adView != null) {
                fragment.adView.setExpressInteractionListener(fragment.adInteractionListener);
                // requireActivity throws IllegalStateException when the fragment is detached; the
                // isAdded check above rules that out.
                fragment.adView.setDislikeCallback(fragment.requireActivity(), fragment.dislikeCallback);
                View adView = fragment.adView.getExpressAdView();
                if (adView != null && fragment.adContainer != null) {
                    // Clearing first keeps a single banner in the container when a later load
                    // succeeds.
                    fragment.adContainer.removeAllViews();
                    fragment.adContainer.addView(adView);
                }
            } else {
                Log.e("RunPlayFragment", "请先加载广告或等待广告加载完毕后再展示广告");
            }
        } else {
            Log.e("RunPlayFragment", "banner load success, but list is null");
        }
    }
}
