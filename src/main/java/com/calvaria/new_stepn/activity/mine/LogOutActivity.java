/*
 * Runs account cancellation. The submit button works only while a confirmation field holds text,
 * and submitting posts to the cancel endpoint. On reply code 100 it opens LoginWXActivity, empties
 * the stored token, userId and kaiguan values, posts a FinishEvent and finishes. Any other reply
 * code has no visible effect. A banner from the first configured platform loads under the form
 * independently of this flow.
 */
package com.calvaria.new_stepn.activity.mine;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.adapter.CacheCall;
import app.sport.core.bean.LogoutResponse;
import app.sport.core.event.FinishEvent;
import app.core.AppConfig;
import app.listener.LogOutBannerListener;
import app.sport.util.BannerViewUtil;
import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.activity.LoginWXActivity;
import com.calvaria.new_stepn.base.BaseActivity;

import okhttp3.Call;
import okhttp3.Response;

public class LogOutActivity extends BaseActivity {
    public TextView logOutButton;
    public EditText confirmEdit;
    public FrameLayout bannerContainer;


    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_out);

        //initUI
        TextView tipText = findViewById(R.id.policy);
        logOutButton = findViewById(R.id.tv_submit);
        confirmEdit = findViewById(R.id.et_confirm);

        //banner横
        bannerContainer = findViewById(com.google.android.material.R.id.barrier);

        // AppConfig.platforms needs at least one entry, or get(0) throws.
        String unitId = AppConfig.platforms.get(0).bannerId;
        final ATBannerView banner = new ATBannerView(this);
        banner.setPlacementId(unitId);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        banner.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerContainer.addView(banner);
        banner.setBannerAdListener(new LogOutBannerListener(this, banner));
        // 资源位上报，用来标识广告产品位的唯一ID 开发者自定义ID
        banner.setScenario("banner_ad_show_1");
        banner.loadAd();

        // Any non-empty text enables the button, and clearing the field disables it again; the
        // text is never compared to a fixed phrase.
        confirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The field is read rather than charSequence; by the time onTextChanged runs, both
                // already hold the new text.
                if(confirmEdit.getText().toString().equals("")){
                    logOutButton.setClickable(false);
                    // The background switches between the on and off drawables alongside
                    // clickability, so the look matches the state.
                    logOutButton.setBackgroundResource(R.drawable.bg_btn_off);
                }else{
                    logOutButton.setClickable(true);
                    logOutButton.setBackgroundResource(R.drawable.bg_btn_on);

                }


            }
            @Override
            public void afterTextChanged(Editable editable) {
            }

        });

        logOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness is checked again on click, so an empty field sends nothing even if the
                // view is clickable.
                if(confirmEdit.getText().toString().equals("")){
                }else{
                    cancelAccount();
                }
            }
        });
        // The button starts disabled because the field starts empty and no text change has fired
        // yet; setOnClickListener above makes a view clickable, so this comes after it.
        logOutButton.setClickable(false);
    }

    /**
     * Posts the cancel request with only the token, ac and avi headers and no body fields. Success
     * handling runs only for code 100.
     */
    public final void cancelAccount() {
        HttpHeaders params = AdLogger.buildHeaders("Authorization", AppHelper.getParam(LogOutActivity.this,"token","").toString(),
                "ac", "ZOULU");
        params.put("avi",""+BannerViewUtil.getVersionCode(LogOutActivity.this));

        BaseRequest request = new PostRequest("https://api.walkapp.example/cancel");
        request.tag = LogOutActivity.this;
        request.headers.put(params);
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                String json = (String) data;
                // parse data & handle
                LogoutResponse logoutResponse = AdLogger.parseResponse(
                        "LogOutActivity", json, json, LogoutResponse.class);
                // The login screen is started before the stored values are cleared and this screen
                // finishes, so it takes this screen's place.
                if (logoutResponse.code == 100) {
                    Intent intent = new Intent(LogOutActivity.this, LoginWXActivity.class);
                    startActivity(intent);

                    // Values are cleared by writing empty strings, so later getParam calls with a
                    // "" default read the same value as when nothing is stored.
                    AppHelper.setParam(LogOutActivity.this, "token","");
                    AppHelper.setParam(LogOutActivity.this,"userId","");
                    AppHelper.setParam(LogOutActivity.this,"kaiguan","");
                    // Broadcasts the logout so other screens listening on EventBus can react.
                    EventBus.getDefault().post(new FinishEvent());
                    finish();

                }
            }
        };
        request.mCallback = callback;
        request.mConverter = callback;
        new CacheCall<>(request).execute(callback);
    }

}
