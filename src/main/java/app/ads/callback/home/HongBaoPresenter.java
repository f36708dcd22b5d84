/*
 * Reacts to the end of a red-packet rain by sending the number of packets caught to the gold
 * upload endpoint. The count is copied onto the activity, an OkGo multipart POST carries it as num
 * with auth and device headers, and HongBaoRewardCallback reads the same count back on reply.
 */
package app.ads.callback.home;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import app.sport.util.BannerViewUtil;
import app.sport.util.DeveloperModeChecker;
import com.calvaria.kuai.activity.ad.HongBaoActivity;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import app.game.touch.RainController;

/**
 * Holds the HongBaoActivity for reward callbacks. When the rain is over, the caught packets are
 * uploaded as gold.
 */
public class HongBaoPresenter implements RainController.ActionCallback {

    public final HongBaoActivity activity;
    public HongBaoPresenter(HongBaoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPrepared() {

    }

    @Override
    public void onDismissed() {
        // Must run before the request is built: both the num parameter and the reply handler read
        // rewardCount, so 7 caught packets send num=7 and later add 7 to stored gold.
        activity.rewardCount = activity.rainController.caught;
        HttpHeaders headers = AdLogger.buildHeaders("Authorization", AppHelper.getParam(activity, "token", "").toString(), "ac", "ZQDZK");
        headers.put("uuid", DeveloperModeChecker.getUuid());
        headers.put("phoneName", DeveloperModeChecker.getPhoneName());
        headers.put("avi", "" + BannerViewUtil.getVersionCode(activity));
        PostRequest request = new PostRequest("https://api.rewards.example/gold/upload");
        // Tagging with the activity lets OkGo cancel the call by that tag.
        request.tag = activity;
        request.headers.put(headers);
        request.isMultipart = true;
        request.params.put("num", activity.rewardCount);
        HongBaoRewardCallback callback = new HongBaoRewardCallback(this);
        request.mCallback = callback;
        request.mConverter = callback;
        new CacheCall<>(request).execute(callback);
    }
}
