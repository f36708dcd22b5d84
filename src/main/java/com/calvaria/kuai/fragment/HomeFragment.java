/*
 * Builds the home screen. initView binds the views, opens and closes two encrypted Realm files,
 * and fills the list from a bundled JSON asset. initData then sets up the sign button, shows a
 * one-time reminder dialog and posts the notice request. initData uses signButton and loadingView,
 * so initView must have bound them first. Each sign tap loads a reward video through the single
 * rewardVideoAd field, with a listener that receives this fragment and the placement id.
 */
package com.calvaria.kuai.fragment;

import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.callback.StringCallback;
import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.core.AppConfig;
import app.modules.main.model.ExtraData;
import app.sport.core.model.NoticeResponse;
import app.core.main.bean.DaZiList;
import app.fragment.callback.RewardVideoAdListener;
import app.util.ClickThrottle;
import app.widget.LoadingContainer;
import app.core.main.widget.PendingTask;
import app.sport.core.util.SignButton;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.calvaria.kuai.R;
import com.calvaria.kuai.adapter.DaZiAdapter;
import com.calvaria.kuai.base.BaseFragment;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {
    public SignButton signButton;
    public TextView countText;
    public TextView hintText;
    public LoadingContainer loadingView;
    /**
     * Comes from the constructor, or from requireContext in initView when the no-argument
     * constructor was used.
     */
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Null until the first sign tap; after that, later taps reuse the same object.
     */
    public ATRewardVideoAd rewardVideoAd;
    public TextView rewardText;
    public FrameLayout bannerContainer;
    public PendingTask pendingRequest;


    /**
     * Keeps the given context so that code run before the fragment is attached can still use it.
     */
    public HomeFragment(Context context) {
        this.context=context;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; in that case
     * initView fills context.
     */
    public HomeFragment() {}

    /**
     * Returns null if initView has not yet bound the button.
     */
    public static SignButton getSignButton(HomeFragment fragment) {
        return fragment.signButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;

    }

    @Override
    public void initView(View mRootView, Bundle savedInstanceState, ViewGroup root) {
        // Falls back to the attached context so that the later getParam and dialog calls never get
        // a null context.
        if (context == null) context = requireContext();
        countText = mRootView.findViewById(R.id.tv_Account);
        loadingView = mRootView.findViewById(R.id.ad);
        rewardText=mRootView.findViewById(R.id.tv_Reward);
        TabLayout tabs = mRootView.findViewById(R.id.top);
        TextView name = mRootView.findViewById(R.id.tv_phone);
        signButton = mRootView.findViewById(R.id.tv_qrqd);
        hintText=mRootView.findViewById(R.id.tv_hint);
        recyclerView=mRootView.findViewById(R.id.rv_ad);
        bannerContainer=mRootView.findViewById(R.id.banner);
        FrameLayout bannerContainerSecond = mRootView.findViewById(R.id.bannerSecond);
        Log.e("dsdsd", "" + AppHelper.getParam(context, "step", 0));

        //加密数据库
        Realm.getInstance(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(2)
                .name("sport_motion.realm")
                .encryptionKey(BannerViewUtil.repeatToBytes("YOUR_REALM_KEY_SEED"))
                .build()).close();
        // Like the call above, opening and closing at once only creates or opens the file with
        // this key. The sport file uses schema 2 and this one uses schema 1, and
        // deleteRealmIfMigrationNeeded deletes a file whose schema differs instead of migrating
        // it.
        Realm.getInstance(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .name("account.realm")
                .encryptionKey(BannerViewUtil.repeatToBytes("YOUR_REALM_KEY_SEED"))
                .build()).close();
        DaZiAdapter daZiAdapter = new DaZiAdapter();
        daZiAdapter.context = requireContext();
        // Parses dati.json on the main thread each time the view is built; the adapter shows the
        // data.list entries of the parsed DaZiList.
        daZiAdapter.items = (new Gson().fromJson(
                AppHelper.readAsset("dati.json", requireContext()),
                DaZiList.class)).getData().list;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(daZiAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending task and clears the field so it is not cancelled twice.
        if (pendingRequest!=null){
            pendingRequest.cancel();
            pendingRequest=null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // The stored value is cast to boolean, so "sign" must hold a Boolean; it defaults to
        // false.
        boolean isSign = (boolean) AppHelper.getParam(context, "sign", false);
        // An already-signed user gets fixed text and no click listener.
        if (isSign) {
            signButton.setText("今日已签到");
            signButton.setClickable(false);
        } else {
            signButton.setOnClickListener(v -> {
                // Ignores rapid repeat taps so they do not start several loads.
                if (ClickThrottle.isFastClick()) return;
                loadingView.showLoadingView();
                // The index is always 0, so only the first configured placement is used. An empty
                // AppConfig.platforms throws here.
                int adIndex = 0;
                String adId =  AppConfig.platforms.get(adIndex).rewardId;
                // The ad object is created once and reused, so its placement is fixed by the first
                // tap even if AppConfig.platforms changes later.
                if (rewardVideoAd == null) {
                    rewardVideoAd = new ATRewardVideoAd(requireActivity(), adId);
                }

                // Replaces the listener on every tap, so only the latest listener gets this load's
                // events.
                rewardVideoAd.setAdListener(new RewardVideoAdListener(this,adId));
                ExtraData data = new ExtraData();
                Object storedUserId = AppHelper.getParam(requireContext(), "userId", "");
                String userId =storedUserId.toString();

                Gson gson = new Gson();
                String json = gson.toJson(data);
                Map<String, Object> extraMap = new HashMap<String, Object>();
                // Tags the load with the stored user id, or an empty string if none is saved, and
                // with a fresh ExtraData serialised to JSON.
                extraMap.put("user_id", AppHelper.getParam(requireContext(), "userId", "").toString());
                extraMap.put("user_custom_data", json);
                Log.e("resds",json);
                // The extras must be set before load() so that they apply to this load.
                rewardVideoAd.setLocalExtra(extraMap);
                rewardVideoAd.load();
            });

        }

        //首次启动弹出签到提醒窗口
        Object first = AppHelper.getParam(context,"first", "");
        // An empty "first" value means the dialog has never been shown; it is set to "1" right
        // after show, so the dialog appears only once even if the app closes while it is open.
        if (first.equals("")){
            View dialogView = LayoutInflater.from(context).inflate(R.layout.item_toast, null, false);
            AlertDialog dialog = new AlertDialog.Builder(context,R.style.materialAlertDialog).setView(dialogView)
                    .create();
            ImageView img=dialogView.findViewById(R.id.iv_dismiss);
            TextView yes=dialogView.findViewById(R.id.tv_qrqd);
            TextView again=dialogView.findViewById(R.id.again);
            // Not cancelable, so only the dismiss icon and the confirm text close it.
            dialog.setCancelable(false);
            img.setOnClickListener(v-> dialog.dismiss());
            yes.setOnClickListener(v-> dialog.dismiss());

            dialog.show();
            AppHelper.setParam(context,"first","1");
        }
        try {
            // Exceptions thrown while the request is being built are swallowed so that initData
            // still finishes; the network result arrives later in the callback.
            requestNotice();
        } catch (Exception e) {

        }

    }

    /**
     * 公告
     */
    public final void requestNotice() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", AppHelper.getParam(context, "token", "").toString());
        headers.put("ac", "ZQDZK");
        headers.put("avi", "" + BannerViewUtil.getVersionCode(requireContext()));
        // Tagging with this fragment lets OkGo cancel the request by tag.
        BaseRequest request = new PostRequest("https://api.sample.example/app");
        request.tag = this;
        request.headers.put(headers);
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object body, Call call, Response response) {
                String result = (String) body;
                Log.e("notice", result);
                NoticeResponse notice = new Gson().fromJson(result, NoticeResponse.class);
                // A dialog appears only for code 100 with a non-null, non-empty notice; any other
                // reply is only logged.
                if (notice.code==100 && notice.data.notice != null && !notice.data.notice.equals("")){
                    AppHelper.showDialog(context, notice.data.notice, "确认");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                Log.e("notice", String.valueOf(exception.getMessage()));
            }
        };
        request.mCallback = callback;
        // The StringCallback is also the converter, which turns the response body into the String
        // cast in onSuccess; CacheCall then runs the request with it.
        request.mConverter = callback;
        new CacheCall<>(request).execute(callback);
    }


}
