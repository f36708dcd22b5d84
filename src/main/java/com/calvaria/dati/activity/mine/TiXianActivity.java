/*
 * Shows the withdrawal screen: the coin balance, a step tab of per-day withdrawal tiers fetched
 * from the server, a cash tab of fixed tiers, and interstitial and banner ads. onCreate wires the
 * views, reads the stored coin count and calls loadSteps, which fills the grid and sets the action
 * button's click handler. Tapping the cash tab swaps in a local list and a different button
 * handler. Both tabs share recyclerView and loadingView, so whichever tab was filled last owns the
 * button. applyWithdraw posts the chosen day and needs selectedItem set; startWithdraw is a static
 * entry that calls it.
 */
package com.calvaria.dati.activity.mine;

import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.common.util.log.AdLogger;
import app.core.AppConfig;
import app.ui.ads.TiXianInterstitialListener;
import app.ui.ads.TiXianRewardVideoListener;
import app.ui.ads.DialogDismissListener;
import app.sport.util.DeveloperModeChecker;
import app.sport.util.StatusBarUtil;
import app.ui.util.TimeGuard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.gcz.shop.ShopActivity;
import com.google.gson.Gson;
import com.calvaria.dati.R;
import com.calvaria.new_stepn.activity.MainWebActivity;
import com.calvaria.dati.adapter.DayMoneyAdapter;
import com.calvaria.dati.adapter.MoneyAdapter;
import com.calvaria.new_stepn.base.BaseActivity;
import com.calvaria.dati.bean.GROMOREBean;
import com.calvaria.dati.bean.MoneyBean;
import com.calvaria.dati.bean.TiXianBean;
import com.calvaria.dati.bean.TiXianListBean;
import app.widget.ShimmerTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TiXianActivity extends BaseActivity {

    /**
     * Initial value is replaced in onCreate by the stored "goldNum" value, default 0, before any
     * use; 100 coins count as one yuan, as the balance label shows.
     */
    public int goldNum = 635;
    public List<MoneyBean> moneyList;
    public RecyclerView recyclerView;
    public TextView stepTab;
    public TextView moneyTab;

    public LinearLayout backLayout;
    public ShimmerTextView loadingView;
    public TextView withdrawnText;

    /**
     * Cash tier chosen on the cash tab. It starts at 1000 to match the first tier, which is
     * pre-marked as clicked. The button needs 100 coins per unit, so 1000 needs 100000 coins.
     */
    public int selectedMoney = 1000;
    /**
     * True while the cash tab is showing. loadSteps clears it, and its response handler drops
     * results while it is set, so a late step response cannot overwrite the cash grid or its
     * button handler.
     */
    public boolean moneyTabShown;
    /**
     * Created on the first eligible tap of the step-tab button and reused afterwards; its listener
     * is replaced on every such tap.
     */
    public ATRewardVideoAd rewardVideoAd;

    /**
     * Day tier chosen on the step tab. It is null when the server list is empty, and the step-tab
     * button then does nothing; applyWithdraw reads its day directly.
     */
    public TiXianListBean.DataBean.ListBean selectedItem;

    public TextView ruleText;
    public LinearLayout shopLayout;
    public TextView goldText;

    @Override
    public void init() {

        Intent intent = getIntent();
        String money = intent.getStringExtra("money");
    }

    @SuppressLint({"NotifyDataSetChanged", "MissingInflatedId"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        StatusBarUtil.setStatusBar(TiXianActivity.this, true);
        LinearLayout layout = findViewById(R.id.layout);
        goldText = findViewById(R.id.gold);
        backLayout = findViewById(R.id.italic);
        ruleText = findViewById(R.id.rule);
        recyclerView = findViewById(R.id.recyclerView);
        loadingView = findViewById(R.id.loadingView);
        stepTab = findViewById(R.id.step);
        moneyTab = findViewById(R.id.money);
        withdrawnText = findViewById(R.id.withdrawnText);

        backLayout = findViewById(R.id.italic);
        backLayout.setOnClickListener(view -> finish());


        goldNum = (int) AppHelper.getParam(TiXianActivity.this, "goldNum", 0);

        // Shows coins and their yuan value, e.g. 635 becomes "635=6.35元"; dividing by 100f keeps
        // the fraction.
        goldText.setText(goldNum + "=" + (goldNum / 100f) + "元");


        // The cash tab only appears from 60000 coins (600 yuan) upward.
        if (goldNum < 60000) {

            moneyTab.setVisibility(View.GONE);
        }
        // The step tab is the default view; it is loaded here and requested again from the server
        // on every tap of its tab.
        loadSteps();
        stepTab.setOnClickListener(view -> {
            loadSteps();
        });

        // Opening the cash tab rebuilds a six-tier list locally on each tap, sends no request, and
        // replaces both the grid adapter and the button handler that loadSteps installed.
        moneyTab.setOnClickListener(view -> {
            moneyTab.setTextColor(Color.parseColor("#FF9248"));
            stepTab.setTextColor(Color.parseColor("#333333"));
            moneyTabShown = true;

            moneyList = new ArrayList<>();
            // Tiers in order are 1000, 2500, 3000, 3500, 4000 and 6000; only index 0 starts
            // marked.
            for (int i = 0; i < 6; i++) {
                MoneyBean dataBean = new MoneyBean();
                if (i == 0) {
                    dataBean.setMoney(1000);
                    dataBean.setClick(true);
                }
                if (i == 1) {
                    dataBean.setMoney(2500);
                }
                if (i == 2) {
                    dataBean.setMoney(3000);
                }
                if (i == 3) {
                    dataBean.setMoney(3500);
                }
                if (i == 4) {
                    dataBean.setMoney(4000);
                }
                if (i == 5) {
                    dataBean.setMoney(6000);
                }


                moneyList.add(dataBean);
            }


            GridLayoutManager gridLayoutManager = new GridLayoutManager(TiXianActivity.this, 3, RecyclerView.VERTICAL, false);

            recyclerView.setLayoutManager(gridLayoutManager);

            MoneyAdapter adapter = new MoneyAdapter(TiXianActivity.this, moneyList);
            recyclerView.setAdapter(adapter);
            // Single selection: marks the tapped tier, unmarks the rest, and copies the tapped
            // amount into selectedMoney.
            adapter.setOnItemClickListener(position -> {


                for (int i = 0; i < moneyList.size(); i++) {
                    MoneyBean dataBean = moneyList.get(i);
                    if (i != position) {

                        dataBean.setClick(false);
                    } else {
                        dataBean.setClick(true);

                        selectedMoney = moneyList.get(i).getMoney();

                    }
                }
                adapter.notifyDataSetChanged();//刷新


            });

            // Checks coins against the chosen tier. The 6000 tier uses a fixed 101000-coin
            // threshold and then shows a contact dialog. Other tiers need 100 coins per unit, e.g.
            // 2500 needs 250000. A tier that passes the check ends in the quota-used-up dialog;
            // this tab sends no request.
            loadingView.setOnClickListener((v) -> {
                if (selectedMoney == 6000) {
                    if (goldNum < 101000) {


                        AppHelper.showDialog(TiXianActivity.this, "金币不足", "");
                        return;

                    }

                    AppHelper.showDialog(TiXianActivity.this, "添加QQ123456789领取", "");

                    return;
                } else {
                    if (goldNum < 100 * selectedMoney) {

                        AppHelper.showDialog(TiXianActivity.this, "金币不足", "");
                        return;

                    }
                }

                AppHelper.showDialog(TiXianActivity.this, "今日额度已抢完，试试兑换手机", "");

            });

        });


        // Replaces the earlier back listener; both only finish the screen.
        backLayout.setOnClickListener(view -> {

            finish();
        });

        bannerContainer1 = findViewById(R.id.bannerContainer1);
        bannerContainer2 = findViewById(R.id.bannerContainer2);
        shopLayout = findViewById(R.id.shop);
        shopLayout.setOnClickListener(view -> {
            startActivity(new Intent(TiXianActivity.this, ShopActivity.class));
        });
        // Underlines the rule link. Tapping it opens the rule page in the in-app web screen, which
        // gets the address through its "location" extra.
        ruleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ruleText.setOnClickListener(view -> {
            Intent webIntent = new Intent(TiXianActivity.this, MainWebActivity.class);
            webIntent.putExtra("location", "https://api.quizapp.example/tixianrule/ZQDT");
            startActivity(webIntent);
        });

        // The ad indexes (1 for the interstitial, 5 and 6 for the banners, 0 for the reward video)
        // assume AppConfig.platforms already holds at least seven entries when this screen opens.
        String interstitial_id = AppConfig.platforms.get(1).interstitialId;

        /**
         * 插屏广告
         */
        if (interstitialAd == null) {
            // The interstitial is created only when none exists yet, but load runs on every pass
            // through onCreate.
            interstitialAd = new ATInterstitial(TiXianActivity.this, interstitial_id);

            interstitialAd.setAdListener(new TiXianInterstitialListener(TiXianActivity.this, interstitial_id));
        }
        interstitialAd.load();


        // Each banner uses its own platform entry and its own container.
        String banner1 = AppConfig.platforms.get(5).bannerId;

        /**
         * 横幅广告
         */

        loadBanner(banner1, bannerContainer1);


        String banner2 = AppConfig.platforms.get(6).bannerId;

        /**
         * 横幅广告
         */

        loadBanner(banner2, bannerContainer2);


    }

    /**
     * Builds a banner as wide as the screen in pixels, with wrapping height. It adds the banner to
     * the container before loading and removes it from its parent when the user closes it. Failed
     * loads and failed auto-refreshes are only logged.
     */
    public final void loadBanner(String placementId, FrameLayout container) {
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
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AdError adError) {
                AdLogger.logError(adError, new StringBuilder("onBannerFailed:"), "TiXianActivity");
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // The parent check stops the cast and removal from running once the view has
                // already been detached.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);

                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                AdLogger.logError(adError, new StringBuilder("onBannerAutoRefreshFail:"), "TiXianActivity");
            }
        });

        mBannerView.setScenario("banner_ad_show_1");

        //4、请求广告刷新数据
        mBannerView.loadAd();
    }


    /**
     * Highlights the step tab and clears moneyTabShown, then POSTs with the stored token, a device
     * uuid and the app version code as headers. On code 100 it sorts the returned days, fills a
     * three-column grid, shows the withdrawn total and installs the step-tab button handler. Any
     * other code shows the server message as a toast.
     */
    @SuppressLint({"NewApi", "MissingInflatedId"})
    public final void loadSteps() {
        stepTab.setTextColor(Color.parseColor("#FF9248"));
        moneyTab.setTextColor(Color.parseColor("#333333"));
        moneyTabShown = false;


        HttpHeaders params = AdLogger.buildHeaders("Authorization", AppHelper.getParam(TiXianActivity.this, "token", "").toString(), "ac", "ZQDT");


        params.put("uuid", DeveloperModeChecker.getUuid());
        params.put("avi", BannerViewUtil.getVersionCode(TiXianActivity.this) + "");

        BaseRequest request = new PostRequest("https://api.quizapp.example/tixian/step");
        request.tag = TiXianActivity.this;
        request.headers.put(params);

        // Used as both the request callback and the converter, so onSuccess receives the response
        // body as a String.
        StringCallback callback = new StringCallback() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                // Drops a response that arrives after the cash tab was opened.
                if (moneyTabShown) return;
                String body = (String) data;
                TiXianListBean result = AdLogger.parseResponse("TiXianActivity", body, body, TiXianListBean.class);
                if (result.getCode() == 100) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(TiXianActivity.this, 3, RecyclerView.VERTICAL, false);

                    recyclerView.setLayoutManager(gridLayoutManager);

                    List<TiXianListBean.DataBean.ListBean> lastStepList = result.getData().getList();

                    // The list is sorted by day, so the first entry is the default selection. An
                    // empty list leaves none selected.
                    Collections.sort(lastStepList, Comparator.comparing(TiXianListBean.DataBean.ListBean::getDay));


                    selectedItem = lastStepList.isEmpty() ? null : lastStepList.get(0);

                    // The total is in hundredths of a yuan: 250 shows "已提现金额：2.5元".
                    withdrawnText.setText("已提现金额：" + (result.getData().getTotal() / 100.0) + "元");

                    DayMoneyAdapter lastStepAdapter = new DayMoneyAdapter(TiXianActivity.this, lastStepList, result.getData());
                    recyclerView.setAdapter(lastStepAdapter);
                    // Single selection over the sorted days; the tapped entry becomes
                    // selectedItem.
                    lastStepAdapter.setOnItemClickListener(position -> {


                        for (int i = 0; i < lastStepList.size(); i++) {
                            TiXianListBean.DataBean.ListBean dataBean = lastStepList.get(i);


                            if (i != position) {

                                dataBean.setClick(false);
                            } else {
                                dataBean.setClick(true);
                                selectedItem = lastStepList.get(i);

                            }
                        }
                        lastStepAdapter.notifyDataSetChanged();//刷新


                    });


                    // Step-tab button flow: it ignores fast repeat taps and an empty selection,
                    // and requires the stored "sign" flag. A server allow of 0 means today's
                    // withdrawal is already used. Otherwise it loads a rewarded video rather than
                    // posting a withdrawal here.
                    loadingView.setOnClickListener(view -> {

                        if (TimeGuard.isFastClick()) {
                            return;
                        }
                        if (selectedItem == null) {
                            return;
                        }
                        boolean isSign = (boolean) AppHelper.getParam(TiXianActivity.this, "sign", false);

                        if (isSign) {

                            if (result.getData().getAllow() == 0) {
                                AppHelper.showDialog(TiXianActivity.this, "今日您已提现\n可以去抽奖赚取更多金币~", "确认");

                                return;

                            } else {


                                /**
                                 * 广个激励视频
                                 */

                                String reward_id = AppConfig.platforms.get(0).rewardId;


                                if (rewardVideoAd == null) {
                                    rewardVideoAd = new ATRewardVideoAd(TiXianActivity.this, reward_id);
                                }


                                rewardVideoAd.setAdListener(new TiXianRewardVideoListener(TiXianActivity.this, reward_id));

                                // Server-side verification data: user_id plus a JSON string of a
                                // GROMOREBean with type SIGN, the app code and the same user id,
                                // set as local extras before the load.
                                GROMOREBean gromoreBean = new GROMOREBean();
                                gromoreBean.setType("SIGN");
                                gromoreBean.setAppCode("ZQDT");
                                gromoreBean.setUserId(AppHelper.getParam(TiXianActivity.this, "userId", "").toString());


                                Gson gson = new Gson();
                                String json = gson.toJson(gromoreBean);
                                Map<String, Object> serverMap = new HashMap<>();
                                serverMap.put("user_id", AppHelper.getParam(TiXianActivity.this, "userId", "").toString());
                                serverMap.put("user_custom_data", json);

                                //设置服务端验证参数
                                rewardVideoAd.setLocalExtra(serverMap);

                                rewardVideoAd.load();


                                return;


                            }
                        } else {


                            AppHelper.showDialog(TiXianActivity.this, "今天您还未签到\n请去首页签到", "确认");

                            return;


                        }

                    });


                } else {

                    AppHelper.showToast(TiXianActivity.this, result.getMsg() + "");


                }
            }
        };
        // The same callback fills both fields, matching how it is passed to execute below.
        request.mCallback = callback;
        request.mConverter = callback;

        // Runs the request asynchronously; the tag set above ties the request to this activity.
        new CacheCall<>(request).execute(callback);
    }


    /**
     * Posts a withdrawal for selectedItem's day. Besides the token, uuid and version code headers,
     * it sends a signature built from the endpoint path and the user id. It must run only after
     * loadSteps has set a non-null selectedItem. On code 100 it shows a success dialog whose
     * confirm button also closes this screen; otherwise it shows the server message in a dialog.
     */
    public final void applyWithdraw() {
        HttpHeaders params = AdLogger.buildHeaders("Authorization", AppHelper.getParam(this, "token", "").toString(), "ac", "ZQDT");


        params.put("uuid", DeveloperModeChecker.getUuid());
        params.put("sign", AppHelper.createSign(this, "/tixian/apply", AppHelper.getParam(this, "userId", "").toString()));
        params.put("avi", BannerViewUtil.getVersionCode(this) + "");

        BaseRequest request = new PostRequest("https://api.quizapp.example/tixian/apply");
        request.tag = this;
        request.headers.put(params);
        // Sends the chosen day as a form parameter; selectedItem must already be set.
        request.params.put("day", selectedItem.getDay(), new boolean[0]);

        StringCallback callback = new StringCallback() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                String body = (String) data;
                TiXianBean result = AdLogger.parseResponse("TiXianActivity", body, body, TiXianBean.class);
                if (result.getCode() == 100) {

                    /**
                     * 弹窗
                     */

                    View dialogView = LayoutInflater.from(TiXianActivity.this).inflate(R.layout.dialog_w, null, false);
                    final AlertDialog alertDialog = new AlertDialog.Builder(TiXianActivity.this, R.style.Dialog).setView(dialogView).create();
                    // Not cancelable, so the dialog closes only through the close icon or the
                    // confirm button.
                    alertDialog.setCancelable(false);
                    TextView confirmButton = dialogView.findViewById(R.id.qd);
                    TextView messageText = dialogView.findViewById(R.id.aye_tw);

                    ImageView guanBi = dialogView.findViewById(R.id.italic);

                    messageText.setText("提现成功，几分钟到账，去微信查看~");

                    guanBi.setOnClickListener(new DialogDismissListener(alertDialog));
                    confirmButton.setOnClickListener(v -> {
                        alertDialog.dismiss();

                        TiXianActivity.this.finish();
                    });

                    // Relabels the confirm button whenever the response body is non-empty.
                    if (!body.equals("")) {
                        confirmButton.setText("确认");
                    }
                    alertDialog.show();
                    return;

                } else {

                    AppHelper.showDialog(TiXianActivity.this, result.getMsg() + "", "确认");
                }
            }
        };

        request.mCallback = callback;
        request.mConverter = callback;

        new CacheCall<>(request).execute(callback);
    }


    /**
     * Static entry that runs applyWithdraw on the given activity; that activity must already have
     * a selected day.
     */
    public static void startWithdraw(TiXianActivity activity) {
        activity.applyWithdraw();
    }


    /**
     * Kept so onCreate creates the interstitial only when it is still null. The two containers
     * below hold the banners from platform entries 5 and 6.
     */
    public ATInterstitial interstitialAd;
    public FrameLayout bannerContainer1;
    public FrameLayout bannerContainer2;

}
