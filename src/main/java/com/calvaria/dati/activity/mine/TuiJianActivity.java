/*
 * Shows a recommended-apps list. onCreate fetches a JSON list over GET, drops any entry whose
 * package name matches this app's own process name, and shows the rest in a two-column grid
 * through TuiAdapter. It also loads one banner and reports an analytics event. The banner and the
 * event do not wait for the list, since the request runs asynchronously.
 */
package com.calvaria.dati.activity.mine;

import app.common.util.log.AdLogger;
import app.core.AppConfig;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import app.ui.ads.TuiJianBannerListener;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerView;
import com.calvaria.dati.R;
import com.calvaria.dati.adapter.TuiAdapter;
import com.calvaria.new_stepn.base.BaseActivity;
import com.calvaria.dati.bean.TuiJianBean;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TuiJianActivity extends BaseActivity {

    public RecyclerView recyclerView;

    public LinearLayout backLayout;


    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuijian);
        backLayout = findViewById(R.id.italic);
        recyclerView = findViewById(R.id.recyclerView);

        backLayout.setOnClickListener(view -> finish());

        // Plain GET with no headers; a failure is only logged in onError and leaves the list
        // empty.
        String mURL = "https://cdn.apps.quizapp.example" + "/nv/tuijian.json";
        BaseRequest stringRequest = new GetRequest(mURL);
        stringRequest.tag = TuiJianActivity.this;


        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object data, Call call, Response response) {

                String body = (String) data;
                TuiJianBean result = AdLogger.fromJson(body, TuiJianBean.class);
                List<TuiJianBean.DataBean.ListBean> list = result.getData().getList();


                // Filters in place through the iterator so removal is allowed during the walk. For
                // each item, the current process name is looked up again by finding this pid among
                // the running processes; for the main process this is the package name.
                Iterator<TuiJianBean.DataBean.ListBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    TuiJianBean.DataBean.ListBean item = iterator.next();

                    String pkg = item.getPackageName();

                    // 获取当前进程名
                    String currAppPackageName = "";
                    int myPid = android.os.Process.myPid();
                    ActivityManager activityManager = (ActivityManager) TuiJianActivity.this.getSystemService(Context.ACTIVITY_SERVICE);
                    for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                        if (info.pid == myPid) {
                            currAppPackageName = info.processName;
                            break;
                        }
                    }

                    // 比较包名
                    if (pkg.equals(currAppPackageName)) {
                        iterator.remove(); // 删除符合条件的元素
                    }
                }


                // GridLayoutManager extends LinearLayoutManager, so the declared type accepts it
                // and the vertical orientation applies to the two-column span.
                LinearLayoutManager verticalLayoutManger = new GridLayoutManager(TuiJianActivity.this, 2);
                verticalLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
                getRecyclerView(TuiJianActivity.this).setLayoutManager(verticalLayoutManger);
                //设置数据适配器
                TuiAdapter tuiAdapter = new TuiAdapter(TuiJianActivity.this, list);
                getRecyclerView(TuiJianActivity.this).setAdapter(tuiAdapter);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

                Log.e("ddd", "" + e.getMessage());

            }
        };
        stringRequest.mCallback = callback;
        stringRequest.mConverter = callback;
        new CacheCall<>(stringRequest).execute(callback);
        // The banner container is the view with id bannerContainer2 in this layout.
        this.bannerContainer = findViewById(R.id.bannerContainer2);


        MobclickAgent.onEvent(this, "TuiJianActivity");

        // Index 6 must exist in AppConfig.platforms. TiXianActivity uses the same banner slot.
        String banner = AppConfig.platforms.get(6).bannerId;

        /**
         * 横幅广告
         */

        loadBanner(banner, bannerContainer);


    }

    public FrameLayout bannerContainer;

    /**
     * Same full-width banner setup as the withdrawal screen, but banner events go to
     * TuiJianBannerListener, which also receives the banner view.
     */
    private void loadBanner(String placementId, FrameLayout container) {
        //1、创建Banner广告位

        ATBannerView mBannerView = new ATBannerView(this);
        mBannerView.setPlacementId(placementId);

        //2、设置监听器
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = FrameLayout.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        mBannerView.setLayoutParams(params);
        container.addView(mBannerView);
        mBannerView.setBannerAdListener(new TuiJianBannerListener(TuiJianActivity.this, mBannerView));

        mBannerView.setScenario("banner_ad_show_1");

        //4、请求广告刷新数据
        mBannerView.loadAd();
    }

    @Override
    public void init() {

    }

    /**
     * Static accessor the request callback uses to reach the list view.
     */
    public static RecyclerView getRecyclerView(TuiJianActivity activity) {
        return activity.recyclerView;
    }


}
