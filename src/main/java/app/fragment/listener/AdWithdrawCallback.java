/*
 * Handles a withdraw reply for AdFragment: on code 100 it saves the remaining allowed times and
 * opens JiuActivity with the amount; any other code shows the server message in a dialog.
 */
package app.fragment.listener;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;

import app.step.sport.model.ApiResponse;

import android.content.Intent;

import com.calvaria.new_stepn.activity.ad.JiuActivity;
import com.calvaria.new_stepn.fragment.AdFragment;

import okhttp3.Call;
import okhttp3.Response;

public class AdWithdrawCallback extends StringCallback {
    public final AdFragment adFragment;
    public AdWithdrawCallback(AdFragment fragment) {
        this.adFragment = fragment;
    }

    @Override
    public void onSuccess(Object body, Call call, Response response) {
        String responseString = (String) body;
        ApiResponse withdrawApiBody = AdLogger.parseResponse("AdFragment", responseString, responseString, ApiResponse.class);
        if (withdrawApiBody.code == 100) {
            ApiResponse.Data data = withdrawApiBody.getData();
            // The amount arrives in hundredths of a yuan; the remaining times are kept for the next
            // click.
            AppHelper.setParam(adFragment.requireContext(), "allowLTimes", data.allowLTimes);
            Intent intent = new Intent(adFragment.appContext, JiuActivity.class);
            // Casting to double before dividing keeps the fraction: amount 1234 gives 12.34, where
            // int division would give 12.
            intent.putExtra("num", (double) data.amount / 100);
            adFragment.startActivity(intent);
        } else {
            // msg comes straight from the reply and is shown as the dialog text.
            AppHelper.showDialog(adFragment.requireContext(), withdrawApiBody.msg, "去提现");
        }
    }
}
