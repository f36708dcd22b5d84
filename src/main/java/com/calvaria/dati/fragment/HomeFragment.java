/*
 * Runs a quiz screen that also hosts a sign-in reward ad, a banner ad and notice and update
 * dialogs. initView binds the views, opens two encrypted Realm files, parses the bundled question
 * list, shows a random question and loads a banner. initData then wires the daily sign-in tap to a
 * reward video ad, shows a one-time welcome dialog and posts a request whose answer may open a
 * notice dialog, an update dialog or both. initData needs initView to have run first, because it
 * uses signText, loadingLayout and the question views that initView binds; refreshQuestion reads
 * the questions list that initView fills.
 */
package com.calvaria.dati.fragment;

import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.common.util.log.AdLogger;
import app.core.AppConfig;
import app.ui.ads.DialogDismissListener;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import app.ui.listener.BannerListener;
import app.ui.listener.RewardVideoListener;
import app.main.core.task.Subscription;
import app.ui.util.DownloadUpdater;
import app.ui.util.TimeGuard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.calvaria.dati.R;

import com.anythink.banner.api.ATBannerView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.calvaria.dati.activity.home.TouGaoActivity;
import com.calvaria.dati.activity.mine.TiXianActivity;
import com.calvaria.new_stepn.base.BaseFragment;
import com.calvaria.dati.bean.GROMOREBean;
import com.calvaria.dati.bean.GongGaoBean;
import com.calvaria.dati.bean.TiBean;
import app.widget.LoadingContainer;
import com.calvaria.dati.view.TextViewUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {
    /**
     * Set by the one-argument constructor and replaced in onAttach with the attached context; the
     * no-argument constructor leaves it null until attach.
     */
    public Context context;
    public TextView refreshButton;  // 刷新问题的按钮
    public LoadingContainer loadingLayout;
    /**
     * Created on the first sign-in tap and reused after that; each tap installs a fresh listener
     * and fresh extras before loading.
     */
    public ATRewardVideoAd rewardVideoAd;
    public TextView withdrawButton; // 提现按钮
    public TextView contributeButton;
    public TextView loginDaysText; // 记录登录天数的文本
    /**
     * Disposed and set back to null in onDestroy when it is non-null.
     */
    public Subscription subscription; // 订阅，销毁时取消
    public TextViewUtils signText;
    public TextView questionTitle; // 题目文本
    public TextView optionA, optionB, optionC, optionD; // 选项按钮
    /**
     * Filled in initView from the bundled JSON; refreshQuestion picks from it at random and does
     * nothing while it is null.
     */
    public List<TiBean.DataBean.ListBean> questions; // 所有的题目列表
    public FrameLayout bannerContainer;

    public HomeFragment(Context context) {
        this.context = context;
    }

    public HomeFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_quiz;
    }

    @Override
    public void initData() {
        // 签到
        boolean isSign = (boolean) AppHelper.getParam(context, "sign", false);
        if (isSign) {
            signText.setText("今日已签到");
            signText.setClickable(false);
        } else {
            // 签到
            signText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when TimeGuard flags the tap as a fast repeat.
                    if (TimeGuard.isFastClick()) {
                        return;
                    }
                    // The loading overlay goes up before the ad loads; nothing in this method
                    // hides it again.
                    loadingLayout.showLoadingView();
                    // Platform entry 0 supplies the reward placement id, so the platform list must
                    // hold at least one entry or get(0) throws.
                    String jiliId = AppConfig.platforms.get(0).rewardId;
                    if (rewardVideoAd == null) {
                        rewardVideoAd = new ATRewardVideoAd(requireActivity(), jiliId);
                    }
                    rewardVideoAd.setAdListener(new RewardVideoListener(HomeFragment.this, jiliId));
                    // Builds the custom payload: type SIGN, app code ZQDT and the stored user id,
                    // which becomes an empty string when none is stored, then Gson turns it into
                    // JSON.
                    GROMOREBean gromoreBean = new GROMOREBean();
                    gromoreBean.setType("SIGN");
                    gromoreBean.setAppCode("ZQDT");
                    gromoreBean.setUserId(AppHelper.getParam(requireContext(), "userId", "").toString());
                    Gson gson = new Gson();
                    String customData = gson.toJson(gromoreBean);

                    // The user id goes in twice, raw under user_id and inside the JSON under
                    // user_custom_data; the extras are set before load() so they are in place when
                    // it runs.
                    Map<String, Object> extraMap = new HashMap<>();
                    extraMap.put("user_id", AppHelper.getParam(requireContext(), "userId", "").toString());
                    extraMap.put("user_custom_data", customData);
                    rewardVideoAd.setLocalExtra(extraMap);

                    rewardVideoAd.load();
                }
            });
        }

        // 检查是否第一次打开app
        Object first = AppHelper.getParam(context, "first", "");
        // An empty stored value marks the first launch; the key is set to "1" right after show(),
        // so the dialog appears once even if the user never taps a button.
        if (first.equals("")) {
            // 第一次打开app，弹窗
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_first, null, false);
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme)
                    .setView(dialogView)
                    .create();
            ImageView close = dialogView.findViewById(R.id.italic);
            TextView okButton = dialogView.findViewById(R.id.tv_sign);
            TextView firstText = dialogView.findViewById(R.id.tv_first_text);
            // Not cancelable, so only the close icon or the confirm button dismisses it.
            dialog.setCancelable(false);

            close.setOnClickListener(v -> {
                dialog.dismiss();
            });
            okButton.setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.show();
            AppHelper.setParam(context, "first", "1");
        }
        // Catches exceptions thrown while the notice request is built and sent; exceptions thrown
        // later inside the asynchronous callback are not caught here.
        try {
            // 加载通知
            loadNotice();
        } catch (Exception e) {

        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        // All views are bound first, since refreshQuestion and the click handlers set up below use
        // the option, title and button fields.
        refreshButton = view.findViewById(R.id.tv_refresh);
        loadingLayout = view.findViewById(R.id.loading_layout);
        withdrawButton = view.findViewById(R.id.tv_withdraw);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        questionTitle = view.findViewById(R.id.tv_question);
        signText = view.findViewById(R.id.tv_sign);
        optionA = view.findViewById(R.id.tv_option_a);
        optionB = view.findViewById(R.id.tv_option_b);
        optionC = view.findViewById(R.id.tv_option_c);
        optionD = view.findViewById(R.id.tv_option_d);
        loginDaysText = view.findViewById(R.id.tv_login_days);
        contributeButton = view.findViewById(R.id.tv_tougao);
        bannerContainer = view.findViewById(R.id.fl_banner_top);

        // Logs the stored step count, with 0 as the default; the value is not shown on screen.
        Log.e("dsdsd", "" + AppHelper.getParam(context, "step", 0));

        withdrawButton.setOnClickListener(v -> startActivity(new Intent(requireContext(), TiXianActivity.class)));

        // 初始化Realm
        Realm.getInstance(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(2)
                .name("sport_motion.realm")
                .encryptionKey(BannerViewUtil.repeatToBytes("user@mail.example"))
                .build());
        // Like sport_motion.realm just above, account.realm is opened with a key built by
        // repeatToBytes; deleteRealmIfMigrationNeeded deletes a file whose schema no longer
        // matches instead of migrating it. The returned instances are not kept in fields.
        Realm.getInstance(new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .name("account.realm")
                .encryptionKey(BannerViewUtil.repeatToBytes("user@mail.example"))
                .build());

        // 从 assets 中加载题目
        String dati = AppHelper.readAsset("dati.json", requireContext());

        // The list must be parsed before the first refreshQuestion call below, otherwise questions
        // is still null and no question is shown.
        TiBean tiBean = AdLogger.fromJson(dati, TiBean.class);
        questions = tiBean.getData().getList();
        // 刷新题目按钮的点击监听器
        refreshButton.setOnClickListener(v -> refreshQuestion());

        // 初次加载一个题目
        refreshQuestion();
        // 登录天数
        int days = (int) AppHelper.getParam(context, "continuousLoginDays", 0);
        // Continuous-login days are read from storage with 0 as the default and are only displayed
        // here.
        loginDaysText.setText("连续答题可领取额外奖励   已答题 " + days + " 天");

        // Platform entry 0 also supplies the banner id. The banner takes the full screen width in
        // pixels, for example 1080 on a 1080-pixel-wide display, and its height follows its
        // content.
        String bannerCode = AppConfig.platforms.get(0).bannerId;
        ATBannerView bannerView = new ATBannerView(this.requireActivity());
        bannerView.setPlacementId(bannerCode);
        final int width = getResources().getDisplayMetrics().widthPixels;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerContainer.addView(bannerView);
        // BannerListener receives both the fragment and the banner view.
        bannerView.setBannerAdListener(new BannerListener(this, bannerView));
        //Load Ad
        bannerView.setScenario("banner_ad_show_1");
        // The scenario is set before loadAd so the load runs with it.
        bannerView.loadAd();

        // 投稿
        contributeButton.setOnClickListener(v -> startActivity(new Intent(requireContext(), TouGaoActivity.class)));
    }


    /**
     * Posts to the app endpoint with the stored token as Authorization, the app code and the
     * version code as avi. The request is tagged with this fragment, and the answer is handled in
     * the callback below.
     */
    public final void loadNotice() {

        HttpHeaders params = AdLogger.buildHeaders(
                "Authorization", AppHelper.getParam(context, "token", "").toString(),
                "ac", "ZQDT"
        );
        params.put("avi", "" + BannerViewUtil.getVersionCode(requireContext()));

        BaseRequest request = new PostRequest("https://api.quizhost.example/app");
        request.tag = this;
        request.headers.put(params);

        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {

                String bodyStr = (String) o;
                // Only code 100 counts as success. The notice text and the update URL are checked
                // separately, so both dialogs can open, with the update dialog shown last.
                GongGaoBean gongGaoBean = AdLogger.parseResponse("notice", bodyStr, bodyStr, GongGaoBean.class);
                int code = gongGaoBean.getCode();
                if (code == 100) {
                    // Null or empty notice text shows no notice dialog.
                    if (gongGaoBean.getData().getNotice() != null && !gongGaoBean.getData().getNotice().equals("")) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        final View noticeView = inflater.inflate(R.layout.dialog_notice, null, false);
                        //自定义AlertDialog
                        AlertDialog noticeDialog = new AlertDialog.Builder(context, R.style.DialogTheme)
                                .setView(noticeView).create();
                        // Not cancelable; the close icon, through DialogDismissListener, or the
                        // confirm button closes it.
                        noticeDialog.setCancelable(false);

                        TextView btnText = noticeView.findViewById(R.id.tv_amount);
                        TextView contentText = noticeView.findViewById(R.id.tv_rule);
                        TextView titleText = noticeView.findViewById(R.id.tv_tab_withdraw);

                        ImageView close = noticeView.findViewById(R.id.iv_dialog_close);

                        close.setOnClickListener(new DialogDismissListener(noticeDialog));
                        titleText.setText("公告");
                        contentText.setText(gongGaoBean.getData().getNotice());
                        btnText.setText("确认");
                        btnText.setOnClickListener(v -> {
                            // A fast repeat tap is ignored and leaves the dialog open.
                            if (TimeGuard.isFastClick()) {
                                return;
                            }
                            noticeDialog.dismiss();
                        });
                        noticeDialog.show();

                    }
                    if (gongGaoBean.getData().getUpdateUrl() != null && !gongGaoBean.getData().getUpdateUrl().equals("")) {

                        View dialogView = LayoutInflater.from(context).inflate(R.layout.notification_template_big_media, null, false);
                        AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme)
                                .setView(dialogView)
                                .create();
                        TextView cancel = dialogView.findViewById(R.id.tv_update_cancel);
                        TextView ok = dialogView.findViewById(R.id.tv_update_ok);
                        TextView text = dialogView.findViewById(R.id.tv_update_text);
                        dialog.setCancelable(false);
                        text.setText(Html.fromHtml("检测到新版本，是否更新？"));
                        cancel.setText("取消");
                        ok.setText("更新");
                        String updateUrl = gongGaoBean.getData().getUpdateUrl();
                        cancel.setOnClickListener(v -> {
                            dialog.dismiss();
                        });
                        // The update button starts the download and leaves the dialog open; only
                        // cancel dismisses it.
                        ok.setOnClickListener(v -> {
                            downloadApk(updateUrl, v);
                        });
                        dialog.show();
                    }

                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors are only logged; no dialog or retry follows.
                Log.e("notice", "" + e.getMessage());
            }
        };

        // The same callback serves as both callback and response converter, which is why onSuccess
        // can cast its argument to String.
        request.mCallback = callback;
        request.mConverter = callback;

        CacheCall<String> executor = new CacheCall<>(request);
        executor.execute(callback);
    }

    public void downloadApk(String url, View view) {
        // Constructing DownloadUpdater with the URL and the target name zlzq.apk is the whole
        // action.
        new DownloadUpdater(context, url, "zlzq.apk");
    }

    /**
     * Static accessor for signText; it returns null until initView has run.
     */
    public static TextViewUtils getSignText(HomeFragment homeFragment) {
        return homeFragment.signText;
    }

    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    @SuppressLint("SetTextI18n")
    public final void refreshQuestion() {
        optionA.setBackgroundResource(R.drawable.bg_option);
        optionB.setBackgroundResource(R.drawable.bg_option);
        optionC.setBackgroundResource(R.drawable.bg_option);
        optionD.setBackgroundResource(R.drawable.bg_option);
        if (questions != null) {
            Random random = new Random();
            // nextInt(size) returns 0 to size-1; with 50 questions i falls in 0..49. An empty list
            // makes nextInt throw, because its bound must be positive.
            int i = random.nextInt(questions.size());
            TiBean.DataBean.ListBean listBean = questions.get(i);
            questionTitle.setText(AdLogger.newBuilder("题目: ").append(listBean.getTitle()).toString());
            optionA.setText(AdLogger.newBuilder("A: ").append(listBean.getA()).toString());
            optionB.setText(AdLogger.newBuilder("B: ").append(listBean.getB()).toString());
            optionC.setText(AdLogger.newBuilder("C: ").append(listBean.getC()).toString());
            optionD.setText(AdLogger.newBuilder("D: ").append(listBean.getD()).toString());
            // Each handler compares its own letter with the answer, colours only the tapped option
            // and disables all four, so each question takes one answer. On the next refresh,
            // View.setOnClickListener makes the options clickable again.
            optionA.setOnClickListener(v -> {
                if (listBean.getAnswer().equals("A")) {
                    optionA.setBackgroundResource(R.drawable.bg_option_right);
                    AppHelper.showToast(requireContext(), "恭喜您回答正确！");
                } else {
                    optionA.setBackgroundResource(R.drawable.bg_option_wrong);
                    AppHelper.showToast(requireContext(), "回答错误~再接再厉");
                }
                optionA.setClickable(false);
                optionB.setClickable(false);
                optionC.setClickable(false);
                optionD.setClickable(false);
            });
            optionB.setOnClickListener(v -> {
                if (listBean.getAnswer().equals("B")) {
                    optionB.setBackgroundResource(R.drawable.bg_option_right);
                    AppHelper.showToast(requireContext(), "恭喜您回答正确！");
                } else {
                    optionB.setBackgroundResource(R.drawable.bg_option_wrong);
                    AppHelper.showToast(requireContext(), "回答错误~再接再厉");
                }
                optionA.setClickable(false);
                optionB.setClickable(false);
                optionC.setClickable(false);
                optionD.setClickable(false);
            });
            optionC.setOnClickListener(v -> {
                if (listBean.getAnswer().equals("C")) {
                    optionC.setBackgroundResource(R.drawable.bg_option_right);
                    AppHelper.showToast(requireContext(), "恭喜您回答正确！");
                } else {
                    optionC.setBackgroundResource(R.drawable.bg_option_wrong);
                    AppHelper.showToast(requireContext(), "回答错误~再接再厉");
                }
                optionA.setClickable(false);
                optionB.setClickable(false);
                optionC.setClickable(false);
                optionD.setClickable(false);
            });
            optionD.setOnClickListener(v -> {
                if (listBean.getAnswer().equals("D")) {
                    optionD.setBackgroundResource(R.drawable.bg_option_right);
                    AppHelper.showToast(requireContext(), "恭喜您回答正确！");
                } else {
                    optionD.setBackgroundResource(R.drawable.bg_option_wrong);
                    AppHelper.showToast(requireContext(), "回答错误~再接再厉");
                }
                optionA.setClickable(false);
                optionB.setClickable(false);
                optionC.setClickable(false);
                optionD.setClickable(false);
            });

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消订阅以防止内存泄漏
        if (subscription != null) {
            // The field is cleared after dispose, so a later call finds null and skips this block.
            subscription.dispose();
            subscription = null;
        }
        super.onDestroy();
    }
}
