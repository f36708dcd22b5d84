/*
 * Withdrawal screen with two tabs sharing one grid and one confirm button. The reward tab loads
 * day-based tiers from tixian/step and submits the chosen tier to tixian/apply. The redeem tab
 * lists six fixed amounts that are checked only on the device against the gold balance. Each tab
 * tap replaces the grid adapter and rebinds confirmButton, so confirm acts for whichever tab last
 * loaded. An interstitial and two banners also load when the screen opens.
 */
package com.calvaria.new_stepn.activity.mine;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.adapter.CacheCall;
import app.sport.core.bean.DayMoneyItem;
import app.sport.core.bean.MoneyItem;
import app.sport.core.bean.WithdrawResponse;
import app.core.AppConfig;
import app.listener.TiXianInterstitialListener;
import app.sport.util.BannerViewUtil;
import app.sport.util.DeveloperModeChecker;
import app.sport.util.StatusBarUtil;
import app.widget.ShimmerTextView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.gcz.shop.ShopActivity;
import com.kwad.sdk.R;
import com.calvaria.new_stepn.activity.MainWebActivity;
import com.calvaria.new_stepn.adapter.DayMoneyAdapter;
import com.calvaria.new_stepn.adapter.MoneyAdapter;
import com.calvaria.new_stepn.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TiXianActivity extends BaseActivity {
    public TextView goldText,ruleLink,rewardTab,helpText,redeemTab;
    public LinearLayout backView,shopButton;
    public RecyclerView screenRecycler;
    public ShimmerTextView confirmButton;
    /**
     * The value 635 is overwritten in onCreate by the stored goldNum, or 0 if none is stored.
     */
    public int goldNum = 635;
    /**
     * Holds the amount chosen on the redeem tab; 1000 matches the first amount, which starts out
     * marked as selected.
     */
    public int selectedAmount = 1000;
    public List<MoneyItem> moneyItems;//兑换额摘
    public FrameLayout baselineBanner,barrierBanner;
    public ATInterstitial interstitialAd;//插屏广告
    /**
     * The reward tier that applyWithdraw sends; it is set to the first tier when tiers load and
     * changes on every tap.
     */
    public DayMoneyItem selectedItem;

    @Override
    public void init() {
        Intent intent = getIntent();
        String from = intent.getStringExtra("money");
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);

        //适配
        StatusBarUtil.setStatusBar(this, true);

        //initUI
        LinearLayout linearLayout = findViewById(R.id.ll_tixian_top);
        goldText = findViewById(R.id.tv_tixian_gold);
        backView = findViewById(R.id.ll_back);
        ruleLink = findViewById(R.id.tv_rule);
        screenRecycler = findViewById(R.id.screen);
        confirmButton = findViewById(R.id.tv_exchange);
        rewardTab = findViewById(R.id.tv_tab_withdraw);
        redeemTab = findViewById(R.id.tv_tab_redeem);
        helpText = findViewById(R.id.tv_help);
        backView = findViewById(R.id.ll_back);

        backView.setOnClickListener((v)->{
            finish();
        });

        // The stored value must be an Integer, since the Object from getParam is unboxed by the
        // cast.
        goldNum = (int)AppHelper.getParam(TiXianActivity.this,"goldNum",0);
        //商城跳转
        shopButton = findViewById(R.id.ll_shop);
        shopButton.setOnClickListener((v)->{
            startActivity(new Intent(this, ShopActivity.class));
        });

        // For example, 635 gold shows as "635=6.35元"; the float division keeps the fractional part
        // that integer division would drop.
        goldText.setText(goldNum+"="+(float)goldNum/100+"元");

        // With less than 60000 gold, the redeem tab is hidden, so only the reward tiers can be
        // reached.
        if(goldNum<60000){
            redeemTab.setVisibility(View.GONE);
        }

        // Loads the reward tab once on open; tapping that tab later fetches the tiers from the
        // server again.
        requestWithdraw();
        rewardTab.setOnClickListener((v)->{
            requestWithdraw();
        });

        redeemTab.setOnClickListener((v)->{
            redeemTab.setTextColor(Color.parseColor("#FF9248"));
            rewardTab.setTextColor(Color.parseColor("#333333"));

            // A fresh list is built on every tap, with the first amount marked as selected in the
            // grid.
            moneyItems = new ArrayList<>();
            for(int i = 0; i < 6; i++){
                MoneyItem item = new MoneyItem();
                if(i==0){
                    item.amount = 1000;
                    item.selected = true;
                }
                if(i==1){
                    item.amount = 2500;
                }
                if(i==2){
                    item.amount = 3000;
                }
                if(i==3){
                    item.amount = 3500;
                }
                if(i==4){
                    item.amount = 4000;
                }
                if(i==5){
                    item.amount = 6000;
                }
                moneyItems.add(item);
            }
            // The six amounts from 1000 to 6000 fill two rows of three columns.
            GridLayoutManager layoutManager = new GridLayoutManager(TiXianActivity.this, 3, GridLayoutManager.VERTICAL, false);
            screenRecycler.setLayoutManager(layoutManager);
            MoneyAdapter adapter = new MoneyAdapter(TiXianActivity.this, moneyItems);
            screenRecycler.setAdapter(adapter);
            // A tap marks only the tapped item as selected and stores its amount in
            // selectedAmount, which confirm reads.
            adapter.setOnItemClickListener(position -> {
                for(int i = 0; i < moneyItems.size(); i++){
                    MoneyItem moneyItem = moneyItems.get(i);
                    if(i == position){
                        moneyItem.selected = true;
                        selectedAmount = moneyItems.get(i).amount;
                    }else{
                        moneyItem.selected = false;
                    }
                }
                adapter.notifyDataSetChanged();
            });

            // This handler replaces any reward-tab confirm handler, and nothing is sent to the
            // server from it.
            confirmButton.setOnClickListener((v1)->{
                // The 6000 amount needs 101000 gold; any other amount needs amount × 100, so 2500
                // needs 250000. In both branches, enough gold leads to a message dialog rather
                // than a request.
                if(selectedAmount == 6000){
                    if(goldNum<101000){
                        AppHelper.showDialog(TiXianActivity.this,"金币不足","");
                    }else{
                        AppHelper.showDialog(TiXianActivity.this,"添加QQ123456789领取","");
                    }
                }else{
                    if(goldNum<selectedAmount*100){
                        AppHelper.showDialog(TiXianActivity.this,"金币不足","");
                    }else{
                        AppHelper.showDialog(TiXianActivity.this,"今日额度已抢完，试试兑换手机","");
                    }
                }
            });
        });

        //回退
        backView.setOnClickListener((v)->{
            finish();
        });

        //底部banner
        baselineBanner = this.findViewById(com.google.android.material.R.id.baseline);
        barrierBanner = this.findViewById(com.google.android.material.R.id.barrier);
        MobclickAgent.onEvent(TiXianActivity.this,"TiXianActivity");

        ruleLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        ruleLink.setOnClickListener(v -> {
            Intent i = new Intent(TiXianActivity.this, MainWebActivity.class);
            // MainWebActivity receives the rule page address in the location extra.
            i.putExtra("location","http://cdn.apps.walkapp.example/html/ZOULU/tixianrule.html");
            startActivity(i);
        });

        //插屏广告
            String unitId = AppConfig.platforms.get(1).interstitialId;
            // The interstitial is created and given its listener only while the field is null;
            // load runs in either case.
            if (null == interstitialAd) {
                interstitialAd = new ATInterstitial(this, unitId);
                interstitialAd.setAdListener(new TiXianInterstitialListener(this, unitId));
            }
            //加载广告
            interstitialAd.load();
        //底部banner
        loadBannerAd(AppConfig.platforms.get(7).bannerId,barrierBanner);
        loadBannerAd(AppConfig.platforms.get(8).bannerId,baselineBanner);
    }

    /**
     * Builds a full-width banner for the given placement, adds it to the given container and
     * starts loading it. Load and refresh failures are only logged, and closing detaches the
     * banner.
     */
    public final void loadBannerAd(String unitId,FrameLayout bannerContainer) {
        final ATBannerView banner = new ATBannerView(this);
        banner.setPlacementId(unitId);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        banner.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerContainer.addView(banner);
        banner.setBannerAdListener(new ATBannerListener() {

            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AdLogger.logError(adError,AdLogger.newBuilder("onBannerFailed:") ,"TiXianActivity");

            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {

            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // On close, the captured banner is removed from whatever parent holds it, which
                // leaves its container empty.
                if (banner != null) {
                    if (banner.getParent() != null) {
                        ((ViewGroup) banner.getParent()).removeView(banner);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                AdLogger.logError(adError,AdLogger.newBuilder("onBannerAutoRefreshFail:") ,"TiXianActivity");

            }
        });
        // 资源位上报，用来标识广告产品位的唯一ID 开发者自定义ID
        banner.setScenario("banner_ad_show_1");
        banner.loadAd();
    }

    /**
     * Highlights the reward tab, then posts to tixian/step with token, device uuid, phone name and
     * version code headers. On code 100 it shows the returned day tiers, preselects the first and
     * binds confirm; any other code shows the server message as a toast.
     */
    public final void requestWithdraw(){
        rewardTab.setTextColor(Color.parseColor("#FF9248"));
        redeemTab.setTextColor(Color.parseColor("#333333"));

        //发送请求
        HttpHeaders params = AdLogger.buildHeaders("Authorization", AppHelper.getParam(TiXianActivity.this,"token","").toString(),
                "ac", "ZOULU");
        params.put("uuid",DeveloperModeChecker.getUuid());
        params.put("phoneName",DeveloperModeChecker.getPhoneName());
        params.put("avi",""+BannerViewUtil.getVersionCode(TiXianActivity.this));

        BaseRequest request = new PostRequest("https://api.walkapp.example/tixian/step");
        request.tag = TiXianActivity.this;
        request.headers.put(params);
        StringCallback callback = new StringCallback() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                String json = (String) data;
                // parse data & handle
                WithdrawResponse withdrawResponse = AdLogger.parseResponse(
                        "TiXianActivity", json, json, WithdrawResponse.class);
                if(withdrawResponse.code==100){
                    GridLayoutManager layoutManager = new GridLayoutManager(TiXianActivity.this, 3, GridLayoutManager.VERTICAL, false);
                    screenRecycler.setLayoutManager(layoutManager);
                    List<DayMoneyItem> dayItems = withdrawResponse.data.list;
                    DayMoneyAdapter adapter = new DayMoneyAdapter();
                    adapter.context = TiXianActivity.this;
                    adapter.items = dayItems;
                    // The reply must hold at least one tier, because get(0) preselects the first.
                    selectedItem = dayItems.get(0);
                    selectedItem.selected = true;
                    adapter.listener = position -> {
                        for (int i = 0; i < dayItems.size(); i++) {
                            // After this loop, exactly one tier is selected: the tapped one.
                            dayItems.get(i).selected = i == position;
                        }
                        selectedItem = dayItems.get(position);
                        adapter.notifyDataSetChanged();
                    };
                    screenRecycler.setAdapter(adapter);
                    confirmButton.setOnClickListener((v)->{
                        // Checks run in order: the stored sign flag (false if unset) must be true,
                        // then this reply's allow must not be 0. Only after both pass is the
                        // request sent.
                        if(!(boolean)AppHelper.getParam(TiXianActivity.this,"sign",false)){
                            AppHelper.showDialog(TiXianActivity.this,"今天您还未签到\n请去首页签到","确认");
                        }else if(withdrawResponse.data.allow==0){
                            AppHelper.showDialog(TiXianActivity.this,"今日您已提现\n可以去抽奖赚取更多金币~","确认");
                        }else{
                            // The same headers object is passed on, so applyWithdraw adds its sign
                            // header to the headers built above.
                            applyWithdraw(params);
                        }
                    });
                }else{
                    AppHelper.showToast(TiXianActivity.this, withdrawResponse.message+"");
                }
            }
        };

        request.mCallback = callback;
        request.mConverter = callback;
        new CacheCall<>(request).execute(callback);

    }

    /** Withdraws the selected tier with the tier list's headers and the request's sign. */
    public final void applyWithdraw(HttpHeaders params){
        // The sign comes from AppHelper.createSign over the apply path and the stored userId
        // (empty if unset). Putting it mutates the caller's headers object.
        params.put("sign",AppHelper.createSign(this,"/tixian/apply",AppHelper.getParam(this,"userId","").toString()));
        BaseRequest request = new PostRequest("https://api.walkapp.example/tixian/apply");
        request.tag = this;
        request.headers.put(params);
        // The only body field is day, taken from selectedItem, which the tier list set.
        request.params.put("day", selectedItem.day, new boolean[0]);
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                String json = (String) data;
                WithdrawResponse result = AdLogger.parseResponse("TiXianActivity", json, json, WithdrawResponse.class);
                if(result.code==100){
                    AppHelper.showDialog(TiXianActivity.this,"提现成功，几分钟到账，去微信查看~","确认");
                    // On success, the tiers are reloaded, and confirm is rebound using the fresh
                    // reply's allow value; on failure, the server message appears in a dialog.
                    requestWithdraw();
                }else{
                    AppHelper.showDialog(TiXianActivity.this,result.message+"","确认");
                }
            }
        };
        request.mCallback = callback;
        request.mConverter = callback;
        new CacheCall<>(request).execute(callback);
    }

}
