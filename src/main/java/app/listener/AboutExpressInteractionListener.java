/*
 * Logs the About page express banner's click, show and render-success events to logcat under the
 * "AboutActivity" tag. Render failures go through AdLogger with their error code and message
 * instead. The activity passed to the constructor is not kept.
 */
package app.listener;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.new_stepn.activity.mine.AboutActivity;

public class AboutExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener{
    public AboutExpressInteractionListener(AboutActivity aboutActivity) {
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.e("AboutActivity", "banner clicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.e("AboutActivity", "banner showed");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Both the numeric code and the message reach AdLogger, with the page tag as the final
        // argument.
        AdLogger.logError("banner renderFail, errCode", code, ", errMsg: ", msg, "AboutActivity");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e("AboutActivity", "banner render success");
    }
}
