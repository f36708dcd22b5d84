/*
 * Parses the sign-in reply body into a StepResponse through AdLogger and, on success, adds the
 * returned gold to the "goldNum" stored through AppHelper, sets the "sign" flag, disables the sign
 * button and shows a dialog.
 */
package app.fragment.listener;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;

import app.step.sport.model.StepResponse;

import android.content.Context;

import com.calvaria.new_stepn.fragment.AdFragment;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles the sign-in reply for AdFragment; only code 100 does anything: the gold is credited and
 * today is marked signed. Other codes are ignored.
 */
public class AdGoldCallback extends StringCallback {
    public final AdFragment adFragment;

    public AdGoldCallback(AdFragment fragment) {
        this.adFragment = fragment;
    }

    @Override
    public void onSuccess(Object body, Call call, Response response) {
        final String responseString = (String) body;
        final StepResponse createBody = AdLogger.parseResponse("HomeFragment", responseString, responseString, StepResponse.class);
        if (createBody.code == 100) {
            // A missing "goldNum" falls back to 0, so the first credit starts from zero.
            int goldNum=(Integer) AppHelper.getParam(adFragment.appContext, "goldNum", Integer.valueOf(0));
            Context context = adFragment.appContext;
            goldNum += createBody.data.gold;
            AppHelper.setParam(context, "goldNum", goldNum);
            AppHelper.setParam(context, "sign", true);
            adFragment.signButton.setText("今日已签到");
            adFragment.signButton.setClickable(false);
            // The yuan value is goldNum / 100 as a float; for example, 250 shows as "250=2.5元".
            adFragment.goldText.setText(goldNum + "=" + ((float) goldNum / 100) + "元");
            AppHelper.showDialog(context, "领取成功", "去提现");
        }
    }
}
