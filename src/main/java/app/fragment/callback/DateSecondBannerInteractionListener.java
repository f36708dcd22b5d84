/*
 * Receives render and interaction events for DateFragment's second express banner. Click, show and
 * render success only write a log line under the DateFragment tag. A render failure sends its code
 * and message to AdLogger.logError. No fields are kept between calls.
 */
package app.fragment.callback;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.dati.fragment.DateFragment;

public class DateSecondBannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener{

    public DateSecondBannerInteractionListener(DateFragment fragment) {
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
        // The error code is placed between the two label strings, so the log reads the code label,
        // the code, then the message.
        AdLogger.logError("banner renderFail, errCode",code,", errMsg: ",msg,"DateFragment");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e("DateFragment","banner render success");
    }

}
