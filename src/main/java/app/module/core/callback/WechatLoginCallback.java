/*
 * OkGo string callback for the login reply. onSuccess hands the raw body to saveLogin, which
 * parses it. For code 100 only, saveLogin writes the session values into preferences through
 * AppHelper.setParam and puts the invite code into AppConfig.token. On success the main screen
 * starts in a fresh task; otherwise the server's msg is toasted.
 */
package app.module.core.callback;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import app.core.AppConfig;

import android.content.Context;
import android.content.Intent;

import com.calvaria.new_stepn.activity.MainActivity;
import com.calvaria.new_stepn.wxapi.WXEntryActivity;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles the /login/wechat reply: stores the session and opens the tab screen.
 */
public class WechatLoginCallback extends StringCallback<String> {
    public final WXEntryActivity activity;

    public WechatLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json, Call call, Response response) {
        LoginResponse data = saveLogin(activity, json);
        if (data.code == 100) {
            // NEW_TASK with CLEAR_TASK drops every activity of the current task, this one
            // included, so back does not return to the login flow.
            activity.startActivity(new Intent(activity, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            AppHelper.showToast(activity, data.msg);
        }
    }

    /** Stores the session of a login or refresh reply with code 100: tokens, user id, invite code and the day's state. */
    public static LoginResponse saveLogin(Context context, String json) {
        // The body is logged at error level under this class name before parsing; a body that is
        // not JSON makes Gson throw out of onSuccess.
        LoginResponse data = AdLogger.parseResponse("WechatLoginCallback", json, json, LoginResponse.class);
        if (data.code == 100) {
            // Each value is stored by its Java type: tokens and user id as strings, the counters
            // as Integer and sign as Boolean. Later getParam calls must use defaults of matching
            // types.
            AppHelper.setParam(context, "token", data.data.token);
            AppHelper.setParam(context, "refresh_token", data.data.refresh_token);
            AppHelper.setParam(context, "userId", data.data.userId);
            AppConfig.token = data.data.invitationCode;
            AppHelper.setParam(context, "goldNum", data.data.goldNum);
            AppHelper.setParam(context, "sign", data.data.sign);
            AppHelper.setParam(context, "continuousLoginDays", data.data.continuousLoginDays);
            AppHelper.setParam(context, "allowGTimes", data.data.allowGTimes);
            AppHelper.setParam(context, "allowLTimes", data.data.allowLTimes);
        }
        return data;
    }

    public static class LoginResponse {
        public int code;
        public String msg;
        public Data data;

        public static class Data {
            public String token;
            public String refresh_token;
            public String userId;
            public String invitationCode;
            public int goldNum, continuousLoginDays, allowGTimes, allowLTimes;
            public boolean sign;
        }
    }
}
