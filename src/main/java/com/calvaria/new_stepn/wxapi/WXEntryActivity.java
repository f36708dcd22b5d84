/*
 * Receives WeChat SDK callbacks by handing each incoming intent to the shared App.wxApi. A denied
 * or cancelled response finishes the activity. A successful auth response (type 1) takes the
 * authorization code and posts it as a multipart login request with device headers. A successful
 * share response (type 2) is only logged.
 */
package com.calvaria.new_stepn.wxapi;

import app.core.App;
import app.module.core.callback.WechatLoginCallback;
import app.sport.util.BannerViewUtil;
import app.sport.util.DeveloperModeChecker;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public String authCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.wxApi.handleIntent(getIntent(), this);
        // Finish is requested right after the intent is handed off, so this screen does not stay
        // on top.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        App.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("WXEntryActivity", "onPayFinish, errCode = " + resp.errCode);

        // Error codes other than the three listed fall through with no action.
        switch (resp.errCode) {

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:

                switch (resp.getType()) {
                    case 2:
                        Log.e("wx_code", "分享成功");
                        break;
                    case 1:

                        authCode = ((SendAuth.Resp) resp).code;
                        // When the response carries an empty code, the value stored in the intent
                        // extra is used instead.
                        if (TextUtils.isEmpty(authCode)) {
                            authCode = getIntent().getStringExtra("_wxapi_sendauth_resp_token");
                        }


                        HttpHeaders httpParams = new HttpHeaders();
                        // The headers carry the app version code, a fixed app code, the device
                        // UUID and the phone name.
                        httpParams.put("avi", "" + BannerViewUtil.getVersionCode(this));
                        httpParams.put("ac", "ZOULU");
                        httpParams.put("uuid", DeveloperModeChecker.getUuid());
                        httpParams.put("phoneName", DeveloperModeChecker.getPhoneName());

                        PostRequest request = new PostRequest("https://api.service.example/login/wechat");
                        // The activity is set as the request tag, so the request can be looked up
                        // by this screen.
                        request.tag = this;
                        request.isMultipart = true;
                        request.params.put("code", authCode, new boolean[0]);
                        request.headers.put(httpParams);
                        WechatLoginCallback loginCallback = new WechatLoginCallback(this);
                        request.mCallback = loginCallback;
                        // One object both converts the response and receives it, so parsing and
                        // handling stay together.
                        request.mConverter = loginCallback;
                        new CacheCall<>(request).execute(loginCallback);

                        break;
                    default:
                        break;
                }
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests from WeChat are only logged and not otherwise handled.
        Log.e("wx_code", "====");

    }
}
