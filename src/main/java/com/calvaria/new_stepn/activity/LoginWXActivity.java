/*
 * Builds the WeChat sign-in screen. onCreate sets the layout, starts TTAdSdk with a
 * PangleCustomController, and registers a KsCustomControllerProvider with KSATInitManager, all
 * before either button is wired. The login button sends a SendAuth request through the shared
 * App.wxApi. The privacy link passes its clicks to PrivacyClickListener.
 */
package com.calvaria.new_stepn.activity;

import app.ads.callback.PangleCustomController;
import app.ads.callback.KsCustomControllerProvider;
import app.ads.callback.PrivacyClickListener;
import app.core.App;

import android.os.Bundle;

import com.calvaria.new_stepn.R;
import com.anythink.network.ks.KSATInitManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calvaria.new_stepn.base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat login: asks WeChat for an auth code, which comes back to wxapi.WXEntryActivity.
 */
public class LoginWXActivity extends BaseActivity {
    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wx);
        // The ad SDK setup runs on every creation of this screen, with this activity as the
        // context of both custom controllers.
        TTAdSdk.init(this, new TTAdConfig.Builder().customController(new PangleCustomController(this)).build());
        KSATInitManager.getInstance().setKSATCustomController(new KsCustomControllerProvider(this));
        findViewById(R.id.login_wx).setOnClickListener(v -> {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for a code that can fetch the user's profile, not only
            // an id.
            req.scope = "snsapi_userinfo";
            // WeChat returns this state value in its SendAuth response, so the receiving handler
            // can tell which request the code answers.
            req.state = "login";
            App.wxApi.sendReq(req);
        });
        findViewById(R.id.login_privacy).setOnClickListener(new PrivacyClickListener(this));
    }
}
