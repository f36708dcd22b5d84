/*
 * Handles the reply to the sign-in POST that RewardVideoAdListener sends after a reward. On code
 * 100 the fragment's sign button gets its signed-in label and stops accepting clicks, "sign" is
 * stored as true, and a success dialog opens. Any other code leaves the screen unchanged.
 */
package app.fragment.callback;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;
import app.response.SignResponse;

import com.calvaria.kuai.fragment.HomeFragment;

import okhttp3.Call;
import okhttp3.Response;

public class SignInCallback extends StringCallback {
    public final HomeFragment fragment;

    public SignInCallback(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object, Call call, Response response) {
        String result = (String) object;
        SignResponse signResponse = AdLogger.parseResponse("HomeFragment", result, result, SignResponse.class);
        if (signResponse.getCode() == 100) {
            // The button is fetched again for each call through the static getSignButton accessor.
            HomeFragment.getSignButton(fragment).setText("今日已领取");
            HomeFragment.getSignButton(fragment).setClickable(false);
            AppHelper.setParam(fragment.context, "sign", true);
            AppHelper.showDialog(fragment.context, "签到成功", "去提现");
        }
    }

}
