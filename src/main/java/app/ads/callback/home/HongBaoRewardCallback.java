package app.ads.callback.home;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;

import android.util.Log;

import com.google.gson.Gson;
import app.response.GoldResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles the server reply to a red-packet reward request.
 */
public class HongBaoRewardCallback extends StringCallback {
    public final HongBaoPresenter owner;

    public HongBaoRewardCallback(HongBaoPresenter owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(Object body, Call call, Response response) {
        // Assumes a JSON string body; an empty reply parses to null and is handled as an error.
        String res = (String) body;
        Log.e("ChouActivity",AdLogger.newBuilder(res).append(owner.activity.rewardCount).toString());
        GoldResponse goldResponse = new Gson().fromJson(res, GoldResponse.class);
        // code 100: add the reward to the locally stored gold count
        if(goldResponse != null && goldResponse.code == 100){
            // Example: stored 50 plus rewardCount 20 gives 70 saved locally before the dialog
            // shows.
            int goldNum = (int) AppHelper.getParam(owner.activity,"goldNum",0);
            AppHelper.setParam(owner.activity,"goldNum",goldNum+ owner.activity.rewardCount);
            owner.activity.showRewardDialog(owner.activity.rewardCount);
        }else {
            AppHelper.showToast(owner.activity,"网络错误");
            owner.activity.finish();
        }
    }
}
