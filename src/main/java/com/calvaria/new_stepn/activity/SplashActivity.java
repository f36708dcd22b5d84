/*
 * Decides where the app starts after a 500 ms delay. A stored token leads to a token refresh
 * unless developer mode is on. Without a token, the app goes to the welcome screen on first launch
 * and to the login screen otherwise. The refresh posts the stored refresh token; a response code
 * of 100 saves the new login data and opens MainActivity, while any other code or a network error
 * sends the user to login. Each route finishes the splash screen except the developer-mode branch,
 * which only shows a toast and stays here.
 */
package com.calvaria.new_stepn.activity;

import app.common.util.log.AdLogger;
import app.common.AppHelper;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import app.sport.core.model.BaseResponse;
import app.module.core.callback.WechatLoginCallback;
import app.sport.util.BannerViewUtil;
import app.sport.util.DeveloperModeChecker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.base.BaseActivity;

import okhttp3.Call;
import okhttp3.Response;

public class SplashActivity extends BaseActivity {
    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // new Handler() takes the looper of the thread running onCreate, the main thread, so the
        // routing Runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!AppHelper.getParam(SplashActivity.this, "token", "").toString().equals("")) {
                    // 有token，检查是否为开发者模式
                    if (DeveloperModeChecker.isDeveloperMode(SplashActivity.this)) {
                        // 开发者模式下提示用户，不继续
                        AppHelper.showToast(SplashActivity.this, "请关闭开发者模式或断开adb");
                    } else {
                        // 进行token刷新
                        startTokenRefresh(SplashActivity.this);
                    }
                } else {
                    // 没有token
                    if (AppHelper.getParam(SplashActivity.this, "appFirst", "").toString().equals("")) {
                        // WelcomeActivity sets appFirst when the user agrees, so an empty value
                        // here leads back to that consent screen.
                        startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginWXActivity.class));
                        finish();
                    }
                }
            }
        }, 500);
    }

    /**
     * Sends the refresh token as a multipart form field and identifies the client with headers
     * holding the app version code, a fixed app code, the device UUID and the phone name. A
     * missing refresh token is sent as an empty string.
     */
    public final void requestRefreshToken() {
        String token = AppHelper.getParam(SplashActivity.this, "refresh_token", "").toString();
        HttpHeaders params = new HttpHeaders();
        params.put("avi", BannerViewUtil.getVersionCode(SplashActivity.this) + "");
        params.put("ac", "ZOULU");
        params.put("uuid", DeveloperModeChecker.getUuid());
        params.put("phoneName", DeveloperModeChecker.getPhoneName());
        PostRequest request = new PostRequest("https://api.walkapp.example/login/refresh_token");
        Context context = SplashActivity.this;
        request.tag = context;
        request.isMultipart = true;
        request.params.put("refresh_token", token, new boolean[0]);
        request.headers.put(params);

        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object body, Call call, Response response) {
                String json = (String) body;
                BaseResponse data = AdLogger.parseResponse("SplashActivity", json, json, BaseResponse.class);
                // Only code 100 counts as success. The whole raw JSON, not the parsed object, is
                // passed to saveLogin.
                if (data.getCode() == 100) {
                    WechatLoginCallback.saveLogin(SplashActivity.this, json);
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginWXActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Appending "" keeps Log.e from rejecting an exception without a message.
                Log.e("SplashActivity", e.getMessage() + "");
                startActivity(new Intent(SplashActivity.this, LoginWXActivity.class));
                finish();
            }
        };

        // The callback is both the converter of the raw body and the receiver of results, so
        // onSuccess gets the body as a String.
        request.mCallback = callback;
        request.mConverter = callback;

        new CacheCall<>(request).execute(callback);
    }

    /**
     * Static entry used by the delayed Runnable; it only forwards to the instance method.
     */
    public static void startTokenRefresh(SplashActivity activity) {
        activity.requestRefreshToken();
    }


}
