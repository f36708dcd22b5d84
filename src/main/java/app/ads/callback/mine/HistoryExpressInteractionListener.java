/*
 * Logs the lifecycle of the HistoryActivity express banner under the HistoryActivity tag: clicks,
 * impressions and render success go to Log.e, while render failures pass their code and message to
 * AdLogger. It holds no state and changes nothing on screen.
 */
package app.ads.callback.mine;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;

public class HistoryExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public HistoryExpressInteractionListener(HistoryActivity activity) {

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
        AdLogger.logError("banner renderFail, errCode", code,", errMsg: ",msg,"HistoryActivity");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {

        Log.e("HistoryActivity","banner render success");
    }
}
