/*
 * Handles the QianDaoBean reply for AdFragment. On code 100 it adds the returned gold to the
 * stored goldNum, disables signButton with its done text, and shows the new total alongside that
 * total divided by 100. It then sets "sign" to true and shows a success dialog. Other codes change
 * nothing.
 */
package app.ui.listener;

import app.common.util.log.AdLogger;
import app.common.AppHelper;
import com.lzy.okgo.callback.StringCallback;

import com.calvaria.dati.bean.QianDaoBean;
import com.calvaria.dati.fragment.AdFragment;

import okhttp3.Call;
import okhttp3.Response;

public class SignInCallback extends StringCallback {
    public final AdFragment fragment;

    public SignInCallback(AdFragment adFragment) {
        this.fragment=adFragment;

    }

    @Override
    public void onSuccess(Object body, Call call, Response response) {
        String result= (String) body;
        QianDaoBean bean=AdLogger.parseResponse("HomeFragment",result,result,QianDaoBean.class);
        if (bean.getCode()==100){
            int gold= (int) AppHelper.getParam(fragment.context,"goldNum",0);
            AppHelper.setParam(fragment.context,"goldNum",gold+bean.getData().getGold());
            fragment.signButton.setText("今日已答题");
            fragment.signButton.setClickable(false);
            // Example: a stored 150 plus 50 returned shows "200=2.0元"; the first + adds the two
            // ints before string concatenation begins.
            fragment.goldText.setText(gold+bean.getData().getGold()+"="+(gold+bean.getData().getGold())/100.0F+"元");

            AppHelper.setParam(fragment.context,"sign",true);
            AppHelper.showDialog(fragment.context,"领取成功","去提现");

        }
    }
}
