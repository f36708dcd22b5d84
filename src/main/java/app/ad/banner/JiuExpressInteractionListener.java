/*
 * Logs the life of a JiuActivity express banner. Clicks, shows and successful renders go to Log.e
 * under "HistoryActivity", and render failures go through AdLogger with their code and message.
 * The activity passed in is not kept, so none of these callbacks change the screen.
 */
package app.ad.banner;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.new_stepn.activity.ad.JiuActivity;

public class JiuExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public JiuExpressInteractionListener(JiuActivity activity) {

    }
    @Override
    public void onAdClicked(View view, int type) {
        Log.e("HistoryActivity","banner clicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.e("HistoryActivity","banner showed");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLogger.logError("banner renderFail, errCode", code, ", errMsg: ", msg, "HistoryActivity");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e("HistoryActivity","banner render success");
    }
}
