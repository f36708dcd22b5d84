/*
 * Logs the life of DateFragment's second express banner. Clicks, shows and successful renders go
 * to Log.e under "DateFragment", and render failures go through AdLogger with their code and
 * message. The fragment passed in is not kept, so none of these callbacks change the screen.
 */
package app.ui.listener;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.dati.fragment.DateFragment;

public class DateSecondaryInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public DateSecondaryInteractionListener(DateFragment dateFragment) {

    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.e("DateFragment","banner clicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.e("DateFragment","banner showed");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLogger.logError("banner renderFail, errCode", code, ", errMsg: ", msg, "DateFragment");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e("DateFragment","banner render success");
    }
}
