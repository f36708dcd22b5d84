/*
 * Handles the reply to the gold upload. It logs the raw body with the caught count, parses the
 * body as JSON into a ResponseBean, and acts on its code. Code 100 adds rainCount to the locally
 * stored goldNum and shows the result dialog. Code 400 shows a toast and closes the page. Any
 * other code only leaves the log entry.
 */
package app.ui.ad.lottery;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;
import com.sport.core.bean.ResponseBean;

import android.util.Log;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Response;

public class HongBaoGoldCallback extends StringCallback {
    public final HongBaoCallback callback;
    
    /* 成功回调：code 为 100 时累加金币并展示结果，400 时提示网络错误并关闭页面 */
    @Override
    public void onSuccess(Object body, Call call, Response response) {
        String result = (String) body;
        Log.e("ChouActivity", AdLogger.newBuilder(result).append(callback.activity.rainCount).toString());
        Gson gson = new Gson();
        ResponseBean responseBean = gson.fromJson(result, ResponseBean.class);
        if (responseBean.code == 100) {
            // goldNum defaults to 0 when it is absent. For example, a stored 250 plus a rainCount
            // of 12 saves 262, and the dialog then shows 12.
            int currentGold = (Integer) AppHelper.getParam(callback.activity, "goldNum", Integer.valueOf(0));
            AppHelper.setParam(callback.activity, "goldNum", Integer.valueOf(currentGold + callback.activity.rainCount));
            callback.activity.showResultDialog(callback.activity.rainCount);
        }
        // This is a separate if rather than an else-if; since one code cannot equal both 100 and
        // 400, at most one branch runs.
        if (responseBean.code == 400) {
            AppHelper.showToast(callback.activity, "网络错误");
            callback.activity.finish();
        }
    }
    
    public HongBaoGoldCallback(HongBaoCallback callback) {
        this.callback = callback;
    }
    
    
}
