/*
 * Shows the signed-in user's invite list together with an interstitial ad and a banner ad.
 * onCreate binds the views and builds one set of HTTP headers from the stored token, the app
 * version code and two device identifiers. It then starts three independent loads: the invite
 * list, the interstitial and the banner. loadInviteList posts with those headers, so params must
 * be filled before it runs. A response code of 100 fills the RecyclerView; any other code shows a
 * retry toast.
 */
package com.calvaria.new_stepn.activity;

import app.common.AppHelper;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import app.common.util.log.AdLogger;
import app.core.AppConfig;
import app.ui.ad.YaoQingBannerListener;
import app.ui.ad.YaoQingInterstitialListener;
import com.sport.core.bean.InviteListBean;
import app.sport.util.BannerViewUtil;
import app.sport.util.DeveloperModeChecker;
import app.widget.LoadingContainer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.interstitial.api.ATInterstitial;
import com.kwad.sdk.R;
import com.calvaria.new_stepn.adapter.YQAdapter;
import com.calvaria.new_stepn.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class YaoQingListActivity extends BaseActivity {
    public LinearLayout backLayout;
    public RecyclerView recyclerView;
    public String token;
    /**
     * Shared request headers, built once in onCreate and reused by every invite-list request from
     * this activity.
     */
    public HttpHeaders params;
    public TextView leftText,rightText;
    public FrameLayout adContainer;
    public LoadingContainer loadingView;
    public ATInterstitial interstitialAd;
    public String adTag = "YaoQingListActivityAD";
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoqing_list);
        backLayout = this.findViewById(R.id.back_s);

        recyclerView = this.findViewById(R.id.screen);
        leftText =  this.findViewById(R.id.left_text);
        rightText = this.findViewById(R.id.centerr);
        adContainer = this.findViewById(R.id.banner_container);
        loadingView = this.findViewById(R.id.gift_text);
        backLayout.setOnClickListener(view -> finish());
        // The token is read with an empty-string default and sent unchanged as the Authorization
        // header.
        token = AppHelper.getParam(this, "token", "").toString();
        params = new HttpHeaders();

        params.put("Authorization", token);
        params.put("ac", "ZOULU");
        // The integer version code is concatenated with an empty string so it can be sent as a
        // header value.
        params.put("avi", BannerViewUtil.getVersionCode(this) + "");
        params.put("uuid", DeveloperModeChecker.getUuid());
        params.put("phoneName", DeveloperModeChecker.getPhoneName());
        MobclickAgent.onEvent(YaoQingListActivity.this,"yaoqing");
        // The list request is sent before either ad is created and does not wait on them.
        loadInviteList();
        // The interstitial uses entry 0 of AppConfig.platforms and the banner below uses entry 4,
        // so both indexes must exist there when this screen opens.
        String interstitialId = AppConfig.platforms.get(0).interstitialId;
        // interstitialAd starts out null on each new instance, so it is created once per activity
        // instance; load is called either way.
        if (interstitialAd == null) {
            interstitialAd = new ATInterstitial(this, interstitialId);
            interstitialAd.setAdListener(new YaoQingInterstitialListener(this, interstitialId));
        }
        interstitialAd.load();
        //广告条
        String bannerId = AppConfig.platforms.get(4).bannerId;
        ATBannerView banner = new ATBannerView(this);
        banner.setPlacementId(bannerId);
        // The banner spans the full screen width in pixels, and its height follows its content.
        int width = getResources().getDisplayMetrics().widthPixels;
        banner.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer.addView(banner);
        banner.setBannerAdListener(new YaoQingBannerListener(this,banner));
        banner.setScenario("banner_ad_show_1");
        banner.loadAd();
    }

    /**
     * 邀请列表
     */
    public final void loadInviteList(){
            PostRequest request = new PostRequest("https://api.stepapp.example/yaoqing/list");
            request.tag = this;
            request.headers.put(params);
            StringCallback callBack = new StringCallback<String>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    // The raw body is parsed into InviteListBean, and its code field decides what
                    // the screen shows.
                    InviteListBean listBean = AdLogger.parseResponse("YaoQingListActivity", s, s, InviteListBean.class);
                    int status = listBean.getCode();
                    // Only code 100 counts as success; every other code gets the same toast,
                    // whatever the server returned.
                    switch (status){
                        case 100 :
                            // Each successful response builds a new adapter, so calling
                            // loadInviteList again replaces the shown list rather than appending
                            // to it.
                            YQAdapter adapter = new YQAdapter();
                            adapter.context = YaoQingListActivity.this;
                            adapter.items = listBean.getData().list;
                            recyclerView.setLayoutManager(new LinearLayoutManager(YaoQingListActivity.this));
                            recyclerView.setAdapter(adapter);
                            break;
                        default:
                            AppHelper.showToast(YaoQingListActivity.this,"网络有点慢,请稍后重试");
                            break;
                    }
                }
            };
            // The same callback object serves as both the result callback and the converter, and
            // CacheCall then executes the request with it.
            request.mCallback = callBack;
            request.mConverter = callBack;
            CacheCall<String> executor = new CacheCall<>(request);
            executor.execute(callBack);
    }
    @Override
    public void init() {

    }
}
