/*
 * Robolectric tests for the login screen and for the entry activity that receives the login
 * answer. The first test clicks the login button and follows the intent it starts into the entry
 * activity. It then checks that the reply opened the tab screen and stored the token, refresh
 * token and user id in preferences and in AppConfig. The second test checks the privacy
 * controllers that setting up the login screen installs in the two ad SDKs. The third test feeds
 * in a cancelled answer and checks that nothing is stored or started.
 */
package com.calvaria.new_stepn.activity;

import com.calvaria.new_stepn.wxapi.WXEntryActivity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.common.AppHelper;
import app.core.AppConfig;
import app.test.Api;
import app.test.AppRunner;

import com.calvaria.new_stepn.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.anythink.network.ks.KSATInitManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class LoginWXActivityTest {
    @Test
    public void wechatLoginStoresSessionAndOpensTabScreen() throws Exception {
        Api.start();
        // Clearing the in-memory token first means the final assertNotNull can only pass if this
        // login flow set it.
        AppConfig.token = null;
        LoginWXActivity login = Robolectric.buildActivity(LoginWXActivity.class).setup().get();
        login.findViewById(R.id.login_wx).performClick();
        // The click must start the entry activity directly, and that same intent is then reused as
        // the entry activity's launch intent.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());

        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // The entry activity, not the login screen, starts the tab screen, so the next started
        // intent is read from it.
        assertEquals(MainActivity.class.getName(), Api.next(entry).getComponent().getClassName());
        // With an empty default, a missing key fails the assertion and any stored non-empty value
        // passes.
        assertNotEquals("", AppHelper.getParam(login, "token", ""));
        assertNotEquals("", AppHelper.getParam(login, "refresh_token", ""));
        assertNotEquals("", AppHelper.getParam(login, "userId", ""));
        assertNotNull(AppConfig.token);
    }

    @Test
    public void adSdksGetThePrivacyControllers() {
        Robolectric.buildActivity(LoginWXActivity.class).setup();
        // Both controllers must refuse: alist returns false, and reading installed packages is
        // denied, right after the login screen is set up.
        assertFalse(TTAdSdk.config.customController.alist());
        assertFalse(KSATInitManager.getInstance().customController.getKsCustomeController().canReadInstalledPackages());
    }

    @Test
    public void cancelledAnswerFinishesWithoutRequest() throws Exception {
        Api.start();
        // These extras build a SendAuth answer with the user-cancel error code without going
        // through the login screen.
        Intent answer = new Intent().putExtra("_wxapi_command_type", SendAuth.TYPE)
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // Settling pending work first means the absence of a started activity and of a token is
        // not just a timing accident.
        Api.settle();
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals("", AppHelper.getParam(entry, "token", ""));
    }
}
