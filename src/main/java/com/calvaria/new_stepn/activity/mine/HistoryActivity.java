/*
 * Shows the user's history in two tabs, a step-data page and a gold-data page, beneath a banner
 * ad. onCreate starts the banner, then posts to the user/sevendays endpoint with the stored token.
 * Only when the reply code is 100 does it build HistoryPagerAdapter from that reply and link the
 * tabs with TabLayoutMediator; until then the pager has no adapter. The adapter creates each
 * page's fragment on first request and keeps it in an array sized from tabTitles.
 */
package com.calvaria.new_stepn.activity.mine;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.adapter.CacheCall;
import app.sport.core.model.HistoryResponse;
import app.core.AppConfig;
import app.listener.HistoryBannerListener;
import app.listener.HistoryTabConfigurator;
import app.sport.util.BannerViewUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.anythink.banner.api.ATBannerView;
import com.anythink.network.csj.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.calvaria.new_stepn.base.BaseActivity;
import com.calvaria.new_stepn.fragment.run.DataFragment;
import com.calvaria.new_stepn.fragment.run.RunHistoryFragment;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

public class HistoryActivity extends BaseActivity {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public LinearLayout backView;
    /**
     * HistoryPagerAdapter sizes its fragment array from this array, so the page count equals its
     * length; createFragment builds pages only for positions 0 and 1.
     */
    public String[] tabTitles = {"运动数据", "金币数据"};
    public FrameLayout bannerContainer;
    public com.bytedance.sdk.openadsdk.TTNativeExpressAd expressAd;
    public com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener expressInteractionListener;
    public com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback dislikeListener;

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tt_appdownloader_desc);
        backView = findViewById(R.id.ll_back);

        backView.setOnClickListener((v)->{
            finish();
        });

        bannerContainer = this.findViewById(com.google.android.material.R.id.barrier);

            // Records a page event with the analytics agent under the activity's name.
            MobclickAgent.onEvent(HistoryActivity.this,"HistoryActivity");
            // The placement id comes from the first configured platform, so AppConfig.platforms
            // needs at least one entry or get(0) throws.
            String unitId = AppConfig.platforms.get(0).bannerId;
            final ATBannerView banner = new ATBannerView(HistoryActivity.this);
            banner.setPlacementId(unitId);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The banner spans the full screen width in pixels, and its height wraps the ad.
            banner.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            bannerContainer.addView(banner);
            // The listener receives the banner view itself as well as the activity.
            banner.setBannerAdListener(new HistoryBannerListener(this, banner));
            // 资源位上报，用来标识广告产品位的唯一ID 开发者自定义ID
            banner.setScenario("banner_ad_show_1");
            banner.loadAd();

        // The Authorization header carries the stored token, or an empty string if none is stored,
        // and ac carries a fixed value. The avi header is the version code turned into a string by
        // concatenation.
        HttpHeaders params = AdLogger.buildHeaders("Authorization", AppHelper.getParam(HistoryActivity.this,"token","").toString(),
                "ac", "ZOULU");
        params.put("avi",""+ BannerViewUtil.getVersionCode(HistoryActivity.this));

        BaseRequest request = new PostRequest("https://api.walkapp.example/user/sevendays");
        // The request is tagged with this activity in the HTTP client.
        request.tag = HistoryActivity.this;
        request.headers.put(params);
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                String json = (String) data;
                // parse data & handle
                HistoryResponse historyResponse = AdLogger.parseResponse(
                        "HomeFragment", json, json, HistoryResponse.class);
                // Only code 100 builds the pages; any other code leaves the tabs without pages,
                // and no message is shown.
                if(historyResponse.getCode()==100){
                    HistoryPagerAdapter adapter = new HistoryPagerAdapter(HistoryActivity.this, historyResponse);
                    viewPager.setAdapter(adapter);
                    // 顯示頁面的數量
                    viewPager.setOffscreenPageLimit(6);
                    // 設定viewPager 禁止滑動
                    viewPager.setUserInputEnabled(false);

                    // The two false flags turn off auto-refresh and smooth scrolling on tab
                    // clicks; HistoryTabConfigurator is called to set up each tab.
                    TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, false,false,new HistoryTabConfigurator(HistoryActivity.this));
                    tabLayoutMediator.attach();

                }
            }
        };

        // The same StringCallback serves as both the result callback and the converter that
        // produces the String read in onSuccess; CacheCall then runs the request.
        request.mCallback = callback;
        request.mConverter = callback;
        new CacheCall<>(request).execute(callback);

    }

    /**
     * Serves both pages from one reply: position 0 is DataFragment with the step data, and
     * position 1 is RunHistoryFragment with the gold data.
     */
    public class HistoryPagerAdapter extends FragmentStateAdapter {
        //fragment緩存 有做緩存 沒做每次切換fragment 會重新加載數據
        public Fragment[] fragments = new Fragment[tabTitles.length];
        public HistoryResponse response;

        public HistoryPagerAdapter(@NonNull Context context, HistoryResponse response) {
            // The context is cast to FragmentActivity for the superclass, so any other kind of
            // Context throws ClassCastException here.
            super((FragmentActivity) context);
            this.response = response;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // A fragment is built only the first time its position is requested; later calls
            // return the same instance from the array.
            if(fragments[position] == null){
                if(position==0){
                    fragments[0] = new DataFragment(HistoryActivity.this, response.getData().step);
                }else if(position==1){
                    fragments[1] = new RunHistoryFragment(HistoryActivity.this, response.getData().gold);
                }
            }
            // For a position other than 0 or 1, the slot stays null and null is returned.
            return fragments[position];
        }

        @Override
        public int getItemCount() {
            return fragments.length;
        }
    }

}
