/*
 * Express-ad interaction listener for DateFragment's first banner; every event is only logged
 * under the "DateFragment" tag and nothing in the fragment changes.
 */
package app.fragment.listener;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.dati.fragment.DateFragment;

public class DateBannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * The fragment argument is not kept, because no callback needs it.
     */
    public DateBannerInteractionListener(DateFragment fragment) {}

    /**
     * {@inheritDoc}
     *
     * 广告被点击时回调
     */
    @Override
    public void onAdClicked(View view, int type) {
        Log.e("DateFragment", "banner clicked");
    }

    /**
     * {@inheritDoc}
     *
     * 广告展示时回调
     */
    @Override
    public void onAdShow(View view, int type) {
        Log.e("DateFragment", "banner showed");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Render failures go through AdLogger with the code and message, not through Log.e
        // directly.
        AdLogger.logError("banner renderFail, errCode", code, ", errMsg: ", msg, "DateFragment");
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        Log.e("DateFragment", "banner render success");
    }
}
