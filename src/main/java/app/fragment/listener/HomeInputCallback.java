/*
 * Credits sign-in gold on HomeFragment: it parses the reply into StepResponse, adds data.gold to
 * the displayed total, saves it as "goldNum", marks "sign", disables the sign view and shows a
 * dialog.
 */
package app.fragment.listener;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;

import app.step.sport.model.StepResponse;

import com.calvaria.new_stepn.fragment.HomeFragment;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles the sign-in reply; replies other than code 100 are silently ignored.
 */
public class HomeInputCallback extends StringCallback {
    public final HomeFragment homeFragment;

    public HomeInputCallback(HomeFragment fragment) {
        this.homeFragment=fragment;
    }

    @Override
    public void onSuccess(Object body, Call call, Response response) {
        final String responseString = (String) body;
        final StepResponse createBody = AdLogger.parseResponse("HomeFragment", responseString, responseString, StepResponse.class);
        if (createBody.code == 100) {
            // The base total is read from the gold text, not from storage; for example, text "120"
            // plus 30 gives 150. Text that is not a plain integer throws NumberFormatException.
            int gold = Integer.parseInt(homeFragment.goldText.getText().toString()) + createBody.data.gold;
            // The stored "goldNum" is overwritten with the total derived from the text.
            AppHelper.setParam(homeFragment.context, "goldNum", gold);
            homeFragment.goldText.setText(gold + "");
            homeFragment.signView.setText("今日已签到");
            homeFragment.signView.setClickable(false);
            AppHelper.setParam(homeFragment.context, "sign", true);
            AppHelper.showDialog(homeFragment.context, "签到成功", "去提现");
        }
    }
}
