/*
 * Handles the ChouBean reply for AdFragment. On code 100 it stores the amount divided by 100 in
 * rewardAmount, saves allowLTimes, sets rewardType to 1 and opens JiuActivity with rewardAmount as
 * the "num" extra. Any other code shows the server's message in a dialog.
 */
package app.ui.listener;

import app.common.util.log.AdLogger;
import app.common.AppHelper;
import com.lzy.okgo.callback.StringCallback;

import android.content.Intent;
import android.util.Log;

import com.calvaria.new_stepn.activity.ad.JiuActivity;
import com.calvaria.dati.bean.ChouBean;
import com.calvaria.dati.fragment.AdFragment;

import okhttp3.Call;
import okhttp3.Response;

public class LotteryCallback extends StringCallback {
    public final AdFragment fragment;
    public LotteryCallback(AdFragment adFragment) {
        this.fragment=adFragment;
    }

    @Override
    public void onSuccess(Object body, Call call, Response response) {
        String result= (String) body;
        ChouBean bean=AdLogger.parseResponse("AdFragment",result,result,ChouBean.class);
        if (bean.getCode()==100){
            // The cast makes this a floating-point division: an amount of 250 gives 2.5, not 2.
            fragment.rewardAmount=(double) bean.getData().getAmount()/100;
            AppHelper.setParam(fragment.requireContext(),"allowLTimes", bean.getData().getAllowLTimes());
            fragment.rewardType=1;
            Intent intent=new Intent(fragment.context, JiuActivity.class);
            Log.e("AdFragment",fragment.rewardAmount+"");
            intent.putExtra("num",fragment.rewardAmount);
            fragment.startActivity(intent);

        }else {
            AppHelper.showDialog(fragment.requireContext(),bean.getMsg(),"去提现");
        }
    }
}
