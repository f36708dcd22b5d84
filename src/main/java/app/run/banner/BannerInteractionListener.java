package app.run.banner;

import app.common.util.log.AdLogger;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calvaria.kuai.fragment.run.RunPlayFragment;

/**
 * Only logs banner events under the "RunPlayFragment" tag; the fragment argument is not kept.
 */
public class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public BannerInteractionListener(RunPlayFragment fragment) {
    }

    @Override
    public void onAdClicked(View view, int i) {
        Log.e("RunPlayFragment", "banner clicked");
    }

    @Override
    public void onAdShow(View view, int i) {
        Log.e("RunPlayFragment", "banner showed");
    }

    @Override
    public void onRenderFail(View view, String str, int i) {
        // A render failure is sent to AdLogger, while the other events go only to logcat.
        AdLogger.logError("banner renderFail, errCode", i, ", errMsg: ", str, "RunPlayFragment");
    }

    @Override
    public void onRenderSuccess(View view, float f, float f2) {
        Log.e("RunPlayFragment", "banner render success");
    }
}
