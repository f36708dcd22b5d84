/*
 * Shows a list loaded as JSON from a remote file, with a banner ad. onCreate wires the back button
 * and starts a GET request. The request's callback parses the body into TuiJianResult and only
 * then attaches a TuiAdapter and a linear layout manager to the list. onCreate then creates,
 * sizes, attaches and loads the banner and logs a TuiJianActivity analytics event. The list stays
 * empty until onSuccess runs, and a failed request only writes a log entry.
 */
package com.calvaria.new_stepn.activity.mine;

import app.common.util.log.AdLogger;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.BaseRequest;
import app.core.AppConfig;
import app.sport.core.bean.TuiJianResult;
import app.listener.TuiJianBannerListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerView;
import com.kwad.sdk.R;
import com.calvaria.new_stepn.adapter.TuiAdapter;
import com.calvaria.new_stepn.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class TuiJianActivity extends BaseActivity {
    public RecyclerView screenList;
    public LinearLayout backLayout;
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calvaria.new_stepn.R.layout.activity_tuijiansport);
        backLayout = findViewById(com.calvaria.new_stepn.R.id.activity_bianji_fanhui);
        screenList = findViewById(R.id.screen);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = "http://static.example"+"/nv/tuijian.json";
        BaseRequest request=new GetRequest(url);
        request.tag=this;
        StringCallback<String> callback = new StringCallback<String>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The adapter is built only after data arrives, so nothing shows before success;
                // its items come straight from the parsed result's list.
                TuiJianResult bean = AdLogger.fromJson(s, TuiJianResult.class);
                TuiAdapter adapter = new TuiAdapter();
                adapter.context = TuiJianActivity.this;
                adapter.items = bean.getList();
                screenList.setLayoutManager(new LinearLayoutManager(TuiJianActivity.this));
                screenList.setAdapter(adapter);
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Appending an empty string means Log.e never receives a null message, even when
                // the exception has none.
                Log.e("ddd",e.getMessage()+"");
            }

        };
        request.mCallback = callback;
        request.mConverter = callback;
        CacheCall<String> httpRequest=new CacheCall<>(request);
        httpRequest.execute(callback);

        adContainer = findViewById(com.google.android.material.R.id.barrier);
        MobclickAgent.onEvent(this, "TuiJianActivity");
        // Takes the banner id of the first configured platform, so AppConfig.platforms must hold
        // at least one entry or get(0) throws.
        final String placementId = AppConfig.platforms.get(0).bannerId;
        ATBannerView bannerView = new ATBannerView(this);
        bannerView.setPlacementId(placementId);
        // The banner spans the full screen width in pixels, and its height follows the ad content.
        int width = getResources().getDisplayMetrics().widthPixels;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        adContainer.addView(bannerView);
        // The listener and scenario are set before loadAd, so the load outcome reaches
        // TuiJianBannerListener.
        bannerView.setBannerAdListener(new TuiJianBannerListener(this, bannerView));
        bannerView.setScenario("banner_ad_show_1");
        bannerView.loadAd();
    }

    @Override
    public void init() {

    }
    public FrameLayout adContainer;

}
