/*
 * When the rain finishes, this sends the activity's rainCount as the "num" field of a multipart
 * POST to the gold upload endpoint. The stored token goes in the Authorization header, alongside
 * "ac" and "avi" headers. HongBaoGoldCallback handles the response and reaches the activity again
 * through this object's activity field.
 */
package app.ui.ad.lottery;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import app.sport.util.BannerViewUtil;
import com.calvaria.new_stepn.activity.ad.HongBaoActivity;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import app.stepn.core.widget.view.callback.RainCallback;

/**
 * Rain callback holding the HongBaoActivity; start is a no-op, the finish credits the packets
 * caught.
 */
public class HongBaoCallback implements RainCallback {
    public final HongBaoActivity activity;
    
    public HongBaoCallback(HongBaoActivity activity) {
        this.activity = activity;
    }
    
    
    
    @Override
    public void onStart() {
    
    }
    
    @Override
    public void onFinish() {
        // If no token is stored, the empty-string default is sent as the Authorization value.
        HttpHeaders params = AdLogger.buildHeaders("Authorization", AppHelper.getParam(activity, "token", "").toString(), "ac", "ZOULU");
        // The version code is sent as a decimal string; for example, version code 12 becomes "12".
        params.put("avi", BannerViewUtil.getVersionCode(activity) + "");
        PostRequest request = new PostRequest("https://api.stepapp.example" + "/gold/upload");
        // Tagging the request with the activity lets OkGo find or cancel it by that tag.
        request.tag = activity;
        request.headers.put(params);
        request.isMultipart = true;
        request.params.put("num", activity.rainCount, new boolean[0]);
        HongBaoGoldCallback callBack = new HongBaoGoldCallback(this);
        request.mCallback = callBack;
        // One object acts as both converter and callback, so it turns the response body into a
        // String and then receives that String in onSuccess.
        request.mConverter = callBack;
        new CacheCall<String>(request).execute(callBack);
    }
}
