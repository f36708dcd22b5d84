/*
 * Logs banner click, show and render events under the RunPlayFragment tag; only render failures go
 * through AdLogger with their code.
 */
package app.run.banner;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.kuai.fragment.run.RunPlayFragment;

public class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    /**
     * The fragment argument is not kept, so no callback here touches fragment state.
     */
    public BannerInteractionListener(RunPlayFragment fragment) {
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.e("RunPlayFragment", "banner clicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.e("RunPlayFragment", "banner showed");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // AdLogger records the error code and message together for a failed render.
        AdLogger.logError("banner renderFail, errCode", code, ", errMsg: ", msg, "RunPlayFragment");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e("RunPlayFragment", "banner render success");
    }
}
