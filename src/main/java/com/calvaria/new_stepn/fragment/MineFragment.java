/*
 * Drives the "mine" tab: it shows the stored gold count and balance, fetches the user's profile
 * over HTTP and fills the header views, opens the account, help and legal screens on tap, and
 * shows two ad banners. initView must run first, because it binds every view field and the context
 * fallback that onResume, initData and the click handlers rely on. The gold value comes from the
 * app's stored parameters under "goldNum", and the profile comes from a POST request whose
 * callback writes into the bound views. The banners are built by loadBanner and placed into the
 * top and bottom containers found in initView.
 */
package com.calvaria.new_stepn.fragment;

import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.model.HttpHeaders;
import static android.content.ContentValues.TAG;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import app.common.AppHelper;
import app.core.AppConfig;
import app.sport.core.model.UserInfoResponse;
import app.sport.util.BannerViewUtil;
import app.sport.util.DeveloperModeChecker;
import app.ui.ads.DialogDismissListener;
import app.sport.util.ScreenshotSaver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bumptech.glide.Glide;
import com.gcz.shop.ShopActivity;
import com.google.android.material.R;
import com.google.gson.Gson;
import com.calvaria.new_stepn.activity.MainWebActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;
import com.calvaria.new_stepn.activity.mine.AgreementActivity;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;
import com.calvaria.new_stepn.activity.mine.ShareActivity;
import com.calvaria.new_stepn.activity.mine.TiXianActivity;
import com.calvaria.new_stepn.activity.mine.TuiJianActivity;
import com.calvaria.new_stepn.activity.mine.YinSiActivity;
import com.calvaria.new_stepn.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我
 */
public class MineFragment extends BaseFragment {
    /**
     * Set once, by the constructor or for a restored fragment by initView, and used for intents,
     * dialogs, Glide and preferences; it is never cleared.
     */
    public Context context;

    /**
     * Holders for the ad banners that loadBanner creates; each loadBanner call adds one more
     * banner view to the container it is given.
     */
    public FrameLayout topBannerContainer;
    public FrameLayout bottomBannerContainer;
    /**
     * Tappable rows, each bound in initView; initView or initData gives each one a click listener
     * that opens a screen or a dialog.
     */
    public RelativeLayout shareLayout,referLayout,aboutLayout,icpLayout,historyLayout,groupLayout,fillInfoLayout,agreementLayout,privacyLayout,privacyDocLayout;
    public LinearLayout withdrawLayout,shopLayout;
    /**
     * goldNumText and balanceText are refreshed on every onResume; titleText, nameText and
     * infoText are filled only by a successful user-info reply.
     */
    public TextView balanceText,goldNumText,infoText, titleText,nameText;
    public ImageView avatarImage;

    @Override
    public int getLayoutId() {
        return R.layout.main_mine_fragment;
    }

    /**
     * Android re-creates fragments through the no-argument constructor below, and initView then
     * takes the host activity as the context.
     */
    public MineFragment(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null; initView then falls back to the host activity.
     */
    public MineFragment() {
    }


    /**
     * Reads the stored gold count and shows it twice, raw and divided by 100. goldNumText must
     * already be bound, so this relies on initView having run.
     */
    @Override
    public void onResume() {
        super.onResume();
        goldNumText.setText(AppHelper.getParam(context,"goldNum",0).toString());
        // The stored value is cast to int, so it must be held as an Integer; a value stored as
        // another type would throw ClassCastException here.
        int goldNum = (int) AppHelper.getParam(context,"goldNum",0);
        // Float division by 100 turns gold into the balance: 250 shows "2.5", and 1234 shows
        // "12.34".
        balanceText.setText(goldNum/100.0f+"");
    }



    @Override
    public void initView(View rootView, Bundle savedInstanceState, ViewGroup container) {
        // Only fills context when the constructor left it null, so a context passed in is kept.
        if (context == null) context = hostActivity;
        shareLayout = rootView.findViewById(R.id.rl_app);
        historyLayout = rootView.findViewById(R.id.save_overlay_view);
        goldNumText = rootView.findViewById(R.id.tv_gold_num);

        shopLayout = rootView.findViewById(R.id.ll_history);
        balanceText = rootView.findViewById(R.id.tv_title);

        withdrawLayout = rootView.findViewById(R.id.ll_complaint);
        fillInfoLayout = rootView.findViewById(com.kwad.sdk.R.id.scrollIndicatorDown);
        groupLayout = rootView.findViewById(R.id.rl_wechat);
        agreementLayout = rootView.findViewById(R.id.rl_agreement);
        privacyLayout = rootView.findViewById(R.id.rl_privacy);
        privacyDocLayout = rootView.findViewById(R.id.rl_privacy_doc);
        infoText = rootView.findViewById(R.id.tv_qr_code);
        titleText = rootView.findViewById(R.id.tv_left_title);
        aboutLayout = rootView.findViewById(R.id.rl_complaint);
        icpLayout = rootView.findViewById(R.id.rl_cancellation);
        referLayout = rootView.findViewById(R.id.sawtooth);
        nameText = rootView.findViewById(R.id.tv_contact);
        avatarImage = rootView.findViewById(R.id.iv_avatar);



        // Each tap logs an analytics event before it opens the share screen.
        shareLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(requireContext(),"mineshare");
            startActivity(new Intent(requireContext(), ShareActivity.class));
        });

        referLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(requireContext(),"tuijianguan");
            startActivity(new Intent(requireContext(), TuiJianActivity.class));
        });
        // MainWebActivity receives the page to show in the "location" extra.
        icpLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, MainWebActivity.class);
            intent.putExtra("location", "https://beian.miit.gov.cn/#/Integrated/index");
            startActivity(intent);
        });

        bottomBannerContainer = rootView.findViewById(R.id.baseline);
        topBannerContainer = rootView.findViewById(R.id.barrier);


        // Entries 5 and 6 of AppConfig.platforms give the placement ids for the top and bottom
        // banners, so the list needs at least seven entries or get throws.
        loadBanner(AppConfig.platforms.get(5).bannerId,topBannerContainer);
        loadBanner(AppConfig.platforms.get(6).bannerId,bottomBannerContainer);
    }

    /**
     * Uses fields bound in initView, then registers the remaining row listeners and starts the
     * user-info request.
     */
    @Override
    public void initData() {
        shopLayout.setOnClickListener(view -> startActivity(new Intent(context, ShopActivity.class)));


        historyLayout.setOnClickListener(view -> {
            startActivity(new Intent(context, HistoryActivity.class));
        });
        // Opens the invite-code dialog. It can't be cancelled by back or outside taps, so it
        // closes only through the close button or through AppHelper.confirmCode, which receives
        // the dialog.
        fillInfoLayout.setOnClickListener((v -> {
            // This local shadows the field for the rest of the lambda.
            Context context = requireContext();
            MobclickAgent.onEvent(context, "tianxieyq");
            LayoutInflater inflater = LayoutInflater.from(context);
            View inflate = inflater.inflate(R.layout.dialog_code, null, false);
            // 设置自定义的布局并显示
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).setView(inflate).create();
            dialog.setCancelable(false);
            final EditText editText = inflate.findViewById(R.id.fade);
            TextView confirmBtn = inflate.findViewById(R.id.rightExit);
            TextView closeBtn = inflate.findViewById(R.id.tv_close);
            confirmBtn.setOnClickListener(v1 -> AppHelper.confirmCode(editText, context, dialog, v1));
            closeBtn.setOnClickListener(new DialogDismissListener(dialog));
            dialog.show();
        }));


        // Shows a dialog with an image that Glide loads into qrImage; the save button writes that
        // ImageView out through ScreenshotSaver.
        groupLayout.setOnClickListener((v -> {
            MobclickAgent.onEvent(requireContext(), "weixinqun");
            LayoutInflater inflater = LayoutInflater.from(context);
            View inflate = inflater.inflate(R.layout.dialog_gzh, null, false);
            // 设置自定义的布局并显示
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context, R.style.dialog_style).setView(inflate).create();
            TextView saveBtn = inflate.findViewById(R.id.tv_save);
            ImageView qrImage = inflate.findViewById(R.id.iv_qr);
            ImageView closeBtn = inflate.findViewById(R.id.iv_close);
            closeBtn.setOnClickListener(view -> dialog.dismiss());
            Glide.with(context).load("http://cdn.apps.vendor.example/apk/weixin.jpg").into(qrImage);
            dialog.setCancelable(false);
            saveBtn.setOnClickListener(view -> {
                // A failure while saving the screenshot is printed and told; the dialog still closes
                // afterwards.
                try {
                    new ScreenshotSaver(context).saveViewAsImage(qrImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppHelper.showToast(context, "保存失败");
                }
                dialog.dismiss();
            });
            dialog.show();
        }));

        aboutLayout.setOnClickListener(view -> {
            startActivity(new Intent(context, AboutActivity.class));
        });


        // Passes the raw gold count as a string, for example "250", not the divided balance that
        // balanceText shows.
        withdrawLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(requireContext(),"wodetixian");
            Intent intent = new Intent(context, TiXianActivity.class);
            intent.putExtra("money", AppHelper.getParam(context, "goldNum", 0).toString());
            startActivity(intent);
        });


        // 获取用户信息
        HttpHeaders params = new HttpHeaders();
        // The token comes from stored parameters and defaults to an empty string when none was
        // saved.
        params.put("Authorization",AppHelper.getParam(context,"token","").toString());
        params.put("ac", "ZOULU");
        params.put("uuid", DeveloperModeChecker.getUuid());
        params.put("phoneName", DeveloperModeChecker.getPhoneName());
        // The app version code is sent as a string header.
        params.put("avi", "" + BannerViewUtil.getVersionCode(requireContext()));
        BaseRequest httpRequest = new PostRequest("https://api.vendor.example/user/info");
        // The fragment is set as the request's tag.
        httpRequest.tag = this;
        // Copies all of the collected header pairs into the request's headers.
        httpRequest.headers.put(params);
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object body, Call call, Response response) {
                String json = (String) body;
                Log.e("MineFragment", json);
                // Gson returns null for an empty body, and getData may return null, so later lines
                // would throw; such a reply leaves the views unchanged.
                UserInfoResponse userInfoResponse = new Gson().fromJson(json, UserInfoResponse.class);
                if (userInfoResponse == null || userInfoResponse.getData() == null) return;
                UserInfoResponse.Data data = userInfoResponse.getData();
                int code = userInfoResponse.code;
                // The views change only when code is 100; any other code is ignored without any
                // message.
                if (code == 100) {
                    // If any of these steps throws, the catch still sets the description.
                    try {
                        Glide.with(context).load(data.avatar).into(avatarImage);
                        titleText.setText(data.name);
                        nameText.setText(data.name);
                        infoText.setText(data.description);
                    } catch (Exception e) {
                        infoText.setText(data.description);
                    }
                    return;
                }
            }
        };
        // The same callback object is assigned to mCallback and mConverter and also passed to the request
        // runner.
        httpRequest.mCallback = callback;
        httpRequest.mConverter = callback;
        // Runs the request; the reply reaches onSuccess above.
        new CacheCall<>(httpRequest).execute(callback);







        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, YinSiActivity.class));
            }
        });


        privacyDocLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainWebActivity.class);
                intent.putExtra("location", "https://apps.vendor.example/file/zlzq/doc/yinsi.html");
                startActivity(intent);
            }
        });

        // AgreementActivity gets its screen title through the "title" extra.
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("title","用户注册协议");
                startActivity(intent);
            }
        });

    }




    /**
     * Builds a banner view as wide as the screen, with its height left to the content, for example
     * 1080 px on a 1080-pixel-wide display. It adds the view to the container before loading, so
     * the ad appears in place once it renders. The caller must be attached to an activity, because
     * requireActivity and getResources are used.
     */
    public final void loadBanner(String placementId, FrameLayout container) {
        ATBannerView bannerView = new ATBannerView(requireActivity()); // 上下文参数 Context
        bannerView.setPlacementId(placementId);
        int width = getResources().getDisplayMetrics().widthPixels; // 屏幕宽度（像素）
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerView.setLayoutParams(params);
        container.addView(bannerView);
        // Failed loads and failed auto-refreshes are only logged; closing the ad removes the
        // banner view from its parent.
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                // Banner广告渲染成功
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // Banner广告渲染失败
                Log.e(TAG, "onBannerFailed:"+adError.getFullErrorInfo() );
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                // 点击了Banner广告

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                // Banner广告展示

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Banner广告点击了关闭按钮
                if (bannerView != null) {
                    if (bannerView.getParent() != null) {
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                // Banner广告自动刷新


            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // Banner广告自动刷新失败
                Log.e(TAG, "onBannerAutoRefreshFail:"+adError.getFullErrorInfo() );
            }
        });
        // The scenario id is set before loadAd, so it applies to this load.
        bannerView.setScenario("banner_ad_show_1"); // 场景ID
        bannerView.loadAd(); // 广告加载接口

    }







}
