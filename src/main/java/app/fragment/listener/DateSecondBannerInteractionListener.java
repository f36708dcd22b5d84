/*
 * Express-ad interaction listener for DateFragment's second banner; each callback only logs under
 * the "DateFragment" tag and the fragment is left untouched.
 */
package app.fragment.listener;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.dati.fragment.DateFragment;

public class DateSecondBannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * The fragment parameter is ignored, since no callback uses it.
     */
    public DateSecondBannerInteractionListener(DateFragment fragment) {}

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
        // Render failures are reported through AdLogger with the error code and message, not
        // through a plain Log.e call.
        AdLogger.logError("banner renderFail, errCode", code, ", errMsg: ", msg, "DateFragment");
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        Log.e("DateFragment", "banner render success");
    }
}
