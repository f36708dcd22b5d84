/*
 * Receives render and interaction events for an express banner ad in DateFragment. Click, show and
 * render success each write one log line under the DateFragment tag. A render failure passes its
 * code and message to AdLogger.logError. The listener holds no fields, so one instance can serve
 * any number of events.
 */
package app.fragment.callback;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.dati.fragment.DateFragment;

public class DateBannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener{

    public DateBannerInteractionListener(DateFragment fragment) {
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
        AdLogger.logError("banner renderFail, errCode",code,", errMsg: ",msg,"DateFragment");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e("DateFragment","banner render success");
    }

}
