/*
 * Shows a profile page with account figures, navigation rows, dialogs and two banner ads. initView
 * binds the views, wires the share, recommend and ICP rows, and loads banners from platform
 * entries 3 and 4. initData wires the rest of the rows and the contact dialog, then posts a
 * user-info request whose success fills in nickname, invitation code, gold and money. onResume
 * also writes gold and money, from the locally stored goldNum, so whichever of the two runs last
 * decides what is shown. initData needs initView first, since it uses the views initView binds.
 */
package com.calvaria.dati.fragment;

import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.common.util.log.AdLogger;
import app.core.AppConfig;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import app.ui.listener.InviteCodeCopyListener;
import app.sport.util.DeveloperModeChecker;
import app.sport.util.ScreenshotSaver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bumptech.glide.Glide;
import com.gcz.shop.ShopActivity;
import com.calvaria.dati.R;
import com.calvaria.new_stepn.activity.MainWebActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;
import com.calvaria.new_stepn.activity.mine.AgreementActivity;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;
import com.calvaria.dati.activity.mine.TiXianActivity;
import com.calvaria.dati.activity.mine.TuiJianActivity;
import com.calvaria.dati.activity.mine.YinSiActivity;
import com.calvaria.new_stepn.base.BaseFragment;
import com.calvaria.dati.bean.UserMineBean;

import okhttp3.Call;
import okhttp3.Response;

public class MineFragment extends BaseFragment {
    public RelativeLayout shareLayout;
    public RelativeLayout historyLayout;
    public RelativeLayout updateLayout;
    public RelativeLayout contactLayout;
    public RelativeLayout privacyLayout;
    public RelativeLayout icpLayout;
    public RelativeLayout recommendLayout;
    public RelativeLayout agreementLayout;
    public RelativeLayout privacyWebLayout;
    /**
     * Shows the raw gold count; moneyText shows the same count divided by 100.
     */
    public TextView goldText;
    public TextView moneyText;
    public TextView invitationCodeText; // 邀请码
    public TextView copyInviteButton; // 复制邀请码

    public FrameLayout topBannerContainer;
    public FrameLayout bottomBannerContainer;
    /**
     * Set by the one-argument constructor and replaced in onAttach; it is null under the
     * no-argument constructor until attach.
     */
    public Context context;
    public RelativeLayout aboutLayout;
    public TextView nicknameText;
    public LinearLayout shopLayout;
    public LinearLayout withdrawLayout;

    public MineFragment(Context context) {
        this.context = context;
    }

    public MineFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** The /user/info answer's handler; the copy button's listener reaches the fragment through it. */
    public abstract class UserInfoHandler extends StringCallback {
        public final MineFragment outer = MineFragment.this;
    }

    /**
     * Dismisses the given dialog; the view argument is not read.
     */
    public static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_quiz;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState, ViewGroup container) {
        // Binds every view before any listener or banner is set up, since initData and onResume
        // use these fields.
        shareLayout = view.findViewById(R.id.mine_share);
        historyLayout = view.findViewById(R.id.mine_history);
        goldText = view.findViewById(R.id.mine_gold);
        shopLayout = view.findViewById(R.id.mine_shop);
        moneyText = view.findViewById(R.id.tv_help);
        withdrawLayout = view.findViewById(R.id.mine_withdraw);
        updateLayout = view.findViewById(R.id.mine_update);
        contactLayout = view.findViewById(R.id.leftExit);
        agreementLayout = view.findViewById(R.id.mine_agreement);
        privacyLayout = view.findViewById(R.id.mine_privacy);
        privacyWebLayout = view.findViewById(R.id.mine_privacy_web);
        nicknameText = view.findViewById(R.id.tv_question);
        copyInviteButton = view.findViewById(R.id.mine_copy);
        aboutLayout = view.findViewById(R.id.mine_about);
        icpLayout = view.findViewById(R.id.mine_icp);
        recommendLayout = view.findViewById(R.id.mine_recommend);
        invitationCodeText = view.findViewById(R.id.policy);
        ImageView imageView = view.findViewById(R.id.mine_head);
        topBannerContainer = view.findViewById(R.id.fl_banner_top);
        bottomBannerContainer = view.findViewById(R.id.fl_banner_bottom);


        // Shares a fixed text through a chooser, only when some activity can handle the plain-text
        // send intent; otherwise the tap does nothing.
        shareLayout.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "答题赚钱每日无门槛提现 https://www.pgyer.com/datilian");
            sendIntent.setType("text/plain");

            Intent shareIntent = Intent.createChooser(sendIntent, "title");
            if (sendIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(shareIntent);
            }
        });
        recommendLayout.setOnClickListener(v -> startActivity(new Intent(requireContext(), TuiJianActivity.class)));

        icpLayout.setOnClickListener(v -> {
            // The web activity reads the page address from the location extra.
            Intent intent = new Intent(context, MainWebActivity.class);
            intent.putExtra("location", "https://beian.miit.gov.cn/#/Integrated/index");
            startActivity(intent);
        });

        // Platform entries 3 and 4 supply the top and bottom banner ids, so the list needs at
        // least five entries or get throws.
        loadBanner(AppConfig.platforms.get(3).bannerId, topBannerContainer);
        loadBanner(AppConfig.platforms.get(4).bannerId, bottomBannerContainer);
    }


    @Override
    public void initData() {
        shopLayout.setOnClickListener(v -> {
            startActivity(new Intent(context, ShopActivity.class));
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent historyIntent = new Intent(context, HistoryActivity.class);
                startActivity(historyIntent);
            }
        });
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reports the app as up to date; no request is made.
                AppHelper.showToast(context, "已是最新版本");
            }
        });
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a new contact dialog. It is not cancelable, so it closes
                // through the close icon or through saveQrCode after the save button.
                LayoutInflater inflater = LayoutInflater.from(context);
                final View contactView = inflater.inflate(R.layout.dialog_contact, null, false);
                //自定义AlertDialog
                AlertDialog contactDialog = new AlertDialog.Builder(context, R.style.DialogTheme)
                        .setView(contactView).create();

                TextView btnText = contactView.findViewById(R.id.tv_share);
                ImageView imageView = contactView.findViewById(R.id.mine_qr);
                ImageView close = contactView.findViewById(R.id.iv_dialog_close);

                close.setOnClickListener(v1 -> contactDialog.dismiss());

                // Glide loads the QR image asynchronously into the dialog's image view.
                Glide.with(context).load("http://cdn.apps.quizhost.example/apk/weixin.jpg").into(imageView);

                contactDialog.setCancelable(false);
                btnText.setOnClickListener(v1 -> saveQrCode(imageView, contactDialog, v1));
                contactDialog.show();

            }
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aboutIntent = new Intent(context, AboutActivity.class);
                startActivity(aboutIntent);
            }
        });
        withdrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent withdrawIntent = new Intent(context, TiXianActivity.class);
                // Passes the fixed string 635 as the money extra, whatever the shown balance is.
                withdrawIntent.putExtra("money", "635");
                startActivity(withdrawIntent);
            }
        });
        // Device uuid and phone name are added to the token, app code and version headers before
        // the post to user/info.
        HttpHeaders params = AdLogger.buildHeaders(
                "Authorization", AppHelper.getParam(context, "token", "").toString(),
                "ac", "ZQDT"
        );
        params.put("uuid", DeveloperModeChecker.getUuid());
        params.put("phoneName", DeveloperModeChecker.getPhoneName());
        params.put("avi", "" + BannerViewUtil.getVersionCode(requireContext()));

        BaseRequest request = new PostRequest("https://api.quizhost.example/user/info");
        request.tag = this;
        request.headers.put(params);

        StringCallback callback = new UserInfoHandler() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                String bodyStr = (String) o;
                // Only code 100 updates the views. Money is gold divided by 100 as a float, so 635
                // gold shows 6.35.
                UserMineBean infoBean = AdLogger.parseResponse("MineFragment", bodyStr, bodyStr, UserMineBean.class);
                UserMineBean.DataBean data = infoBean.getData();
                int code = infoBean.getCode();
                if (code == 100) {
                    nicknameText.setText(data.getNickname());
                    invitationCodeText.setText(AdLogger.newBuilder("邀请码:").append(data.getInvitationCode()).toString());
                    // The copy listener receives this handler, whose outer field points back to
                    // the fragment, and the data with the invitation code; the copy button has no
                    // listener until this success arrives.
                    copyInviteButton.setOnClickListener(new InviteCodeCopyListener(this, data));
                    goldText.setText("" + infoBean.getData().getGoldNum());
                    moneyText.setText((infoBean.getData().getGoldNum() / 100.0F) + "");
                }
            }


        };

        // As on the home screen, the callback also serves as the converter, so the success body
        // arrives as a String.
        request.mCallback = callback;
        request.mConverter = callback;

        new CacheCall<String>(request).execute(callback);


        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YinSiActivity.class);
                startActivity(intent);
            }
        });
        privacyWebLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainWebActivity.class);
                intent.putExtra("location", "https://apps.quizhost.example/file/dtzq/doc/yinsi.html");
                startActivity(intent);
            }
        });
        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("title", "用户注册协议");
                startActivity(intent);
            }
        });
    }

    public void saveQrCode(ImageView imageView, AlertDialog dialog, View view) {
        // Saves the image view's content through ScreenshotSaver; any exception shows a failure
        // toast, and the dialog is dismissed either way.
        try {
            ScreenshotSaver imageSaver = new ScreenshotSaver(context);
            imageSaver.saveViewAsImage(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showToast(context, "保存失败");
        }
        dialog.dismiss();
    }


    /**
     * Adds a full-width banner to the given container and loads it. Failures are logged under the
     * MineFragment tag, and closing the banner removes it from its parent.
     */
    public final void loadBanner(String bannerCode, FrameLayout bannerContainer) {
        ATBannerView bannerView = new ATBannerView(requireActivity());
        bannerView.setPlacementId(bannerCode);
        final int width = getResources().getDisplayMetrics().widthPixels;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        bannerContainer.addView(bannerView);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AdError adError) {
                AdLogger.logError(adError, AdLogger.newBuilder("onBannerFailed:"), "MineFragment");

            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                if (null != bannerView && bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo adInfo) {

            }


            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                AdLogger.logError(adError, AdLogger.newBuilder("onBannerAutoRefreshFail:"), "MineFragment");

            }
        });
        //Load Ad
        bannerView.setScenario("banner_ad_show_1");
        bannerView.loadAd();


    }


    @Override
    public void onResume() {
        super.onResume();
        // goldNum is read twice, once as text and once cast to int for the money; the cast needs
        // the stored value to be an Integer. For goldNum 250 the money shows 2.5.
        goldText.setText(AppHelper.getParam(context, "goldNum", 0).toString());
        int goldNum = (int) AppHelper.getParam(context, "goldNum", 0);
        moneyText.setText((goldNum / 100f) + "");
    }
}
