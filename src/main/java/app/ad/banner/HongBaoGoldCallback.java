/*
 * Handles the server reply that credits the activity's rainCount as gold. A reply with code 100
 * adds rainCount to the locally stored goldNum and shows the result dialog with that count. Any
 * other code shows a network-error toast and finishes the activity.
 */
package app.ad.banner;

import app.common.util.log.AdLogger;
import app.common.AppHelper;
import com.lzy.okgo.callback.StringCallback;

import android.util.Log;

import com.google.gson.Gson;
import com.calvaria.dati.bean.GoldsNumBean;

import okhttp3.Call;
import okhttp3.Response;

public class HongBaoGoldCallback extends StringCallback {
    public final HongBaoHolder holder;

    @Override
    public void onSuccess(Object body, Call call, Response response) {
        String result= (String) body;
        Log.e("ChouActivity",AdLogger.newBuilder(result).append(holder.activity.rainCount).toString());
        Gson g=new Gson();
        GoldsNumBean bean=g.fromJson(result, GoldsNumBean.class);
        // Example: a stored goldNum of 300 and a rainCount of 25 store 325; a missing goldNum
        // counts as 0.
        if (bean.getCode()==100){
            int gold= (int) AppHelper.getParam(holder.activity,"goldNum",0);
            AppHelper.setParam(holder.activity,"goldNum",gold+holder.activity.rainCount);
            holder.activity.showResultDialog(holder.activity.rainCount);
        }else {
            AppHelper.showToast(holder.activity,"网络错误");
            holder.activity.finish();
        }
    }

    public HongBaoGoldCallback(HongBaoHolder holder) {
        this.holder=holder;
    }
}
