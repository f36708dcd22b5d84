/*
 * Handles the sign-in response by parsing the body into a sign-in bean. When its code is 100, it
 * disables the home screen's sign button, saves the signed state and shows a success dialog.
 */
package app.ui.listener;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;

import com.calvaria.dati.bean.QianDaoBean;
import com.calvaria.dati.fragment.HomeFragment;

import okhttp3.Call;
import okhttp3.Response;

public class HomeSignInCallback extends StringCallback {
    public final HomeFragment fragment;

    public HomeSignInCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onSuccess(Object body, Call call, Response response) {
        String result = (String) body;
        // Any code other than 100 leaves the button, the saved flag and the dialog untouched.
        if (AdLogger.parseResponse("HomeFragment", result, result, QianDaoBean.class).getCode() == 100) {
            HomeFragment.getSignText(this.fragment).setText("今日已领取");
            HomeFragment.getSignText(this.fragment).setClickable(false);
            AppHelper.setParam(this.fragment.context, "sign", true);
            AppHelper.showDialog(this.fragment.context, "签到成功", "去提现");
        }
    }
}
