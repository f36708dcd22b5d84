/*
 * Handles a step-reward reply for HomeFragment: on code 100 it adds the returned gold to the
 * stored "goldNum", shows the new total and opens a dialog; any other code shows the reply message
 * as a toast.
 */
package app.fragment.listener;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;

import app.step.sport.model.StepResponse;

import com.calvaria.new_stepn.fragment.HomeFragment;

import okhttp3.Call;
import okhttp3.Response;

public class HomeStepCallback extends StringCallback {
    public final HomeFragment homeFragment;

    public HomeStepCallback(HomeFragment fragment) {
        this.homeFragment=fragment;
    }
    @Override
    public void  onSuccess(Object body, Call call, Response response) {
        final String responseString = (String) body;
        final StepResponse stepResponse = AdLogger.parseResponse("HomeFragmentstep", responseString, responseString, StepResponse.class);
        if (stepResponse.code == 100) {
            // The base comes from the stored param with a default of 0, so a missing value gives
            // the new gold only; for example, stored 80 plus 20 gives 100.
            int gold = (int) AppHelper.getParam(homeFragment.context, "goldNum", 0) + stepResponse.data.gold;
            AppHelper.setParam(homeFragment.context, "goldNum", gold);
            homeFragment.goldText.setText(gold + "");
            AppHelper.showDialog(homeFragment.context, "领取成功", "去提现");
        } else {
            // Concatenating with "" turns a null message into the text "null".
            AppHelper.showToast(homeFragment.getContext(), "" + stepResponse.getMessage());
        }
    }
}
