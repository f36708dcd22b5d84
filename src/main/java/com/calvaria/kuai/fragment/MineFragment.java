/*
 * Builds the profile screen. initView binds the rows, sets up share and invite, and fetches a
 * remote JSON file. initData attaches each menu row to an activity, a web page or a dialog.
 * onResume first shows the balance from the locally stored goldNum, then overwrites it from the
 * user-info reply when its code is 100. The money text is goldNum divided by 100, and several
 * listeners use the context field, so initView must fill it before those listeners run.
 */
package com.calvaria.kuai.fragment;

import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.callback.StringCallback;
import app.common.AppHelper;
import app.sport.util.BannerViewUtil;
import app.sport.util.DeveloperModeChecker;
import app.modules.main.model.MessageResponse;
import app.sport.core.model.UserInfoResponse;
import app.sport.util.ScreenshotSaver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gcz.shop.ShopActivity;
import com.google.gson.Gson;
import com.calvaria.kuai.R;
import com.calvaria.new_stepn.activity.MainWebActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;
import com.calvaria.new_stepn.activity.mine.AgreementActivity;
import com.calvaria.new_stepn.activity.mine.HistoryActivity;
import com.calvaria.new_stepn.activity.mine.TiXianActivity;
import com.calvaria.new_stepn.activity.mine.TuiJianActivity;
import com.calvaria.new_stepn.activity.mine.YinSiActivity;
import com.calvaria.kuai.base.BaseFragment;

import okhttp3.Call;
import okhttp3.Response;

public class MineFragment extends BaseFragment {

    public TextView goldText;
    public LinearLayout shopRow;
    public LinearLayout withdrawRow;
    public TextView amountText;
    public RelativeLayout historyRow;
    public RelativeLayout beianRow;
    public RelativeLayout wechatRow;
    public RelativeLayout agreementRow;
    public RelativeLayout privacyRow;
    public RelativeLayout privacyDocRow;
    public RelativeLayout shareRow;
    public RelativeLayout inviteRow;
    public RelativeLayout aboutRow;
    public TextView idText;
    public TextView nameText;
    public ImageView avatarView;
    /**
     * Set by the constructor, or by initView when the no-argument constructor was used; most
     * listeners below rely on it.
     */
    public Context context;
    public FrameLayout adContainer;
    public FrameLayout adContainerSecond;
    public TextView phoneText;

    public MineFragment(Context context) {
        this.context=context;
    }

    /**
     * Needed so that the framework can recreate the fragment; initView then supplies the context.
     */
    public MineFragment() {}

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View mRootView, Bundle savedInstanceState, ViewGroup root) {
        if (context == null) context = requireContext();
        shareRow = mRootView.findViewById(R.id.mine_rl_jltx);
        historyRow =  mRootView.findViewById(R.id.mine_rl_hb);
        goldText = mRootView.findViewById(R.id.tv_gold);
        shopRow = mRootView.findViewById(R.id.mine_layout_share);
        amountText = mRootView.findViewById(R.id.tv_man);
        withdrawRow = mRootView.findViewById(R.id.mine_layou_rank);
        beianRow = mRootView.findViewById(R.id.mine_rl_zxtx);
        wechatRow =  mRootView.findViewById(R.id.tv_give_up);
        agreementRow = mRootView.findViewById(R.id.mine_layou_cash);
        privacyRow =  mRootView.findViewById(R.id.mine_iv_rank);
        privacyDocRow =  mRootView.findViewById(R.id.mine_layou_time);
        nameText = mRootView.findViewById(R.id.tv_phone);
        phoneText = mRootView.findViewById(R.id.phoneText);
        aboutRow =  mRootView.findViewById(R.id.mine_layou_add);

        inviteRow =mRootView.findViewById(R.id.mine_rl_fxhy);
        idText = mRootView.findViewById(R.id.tv_Time);
        avatarView = mRootView.findViewById(R.id.iv_head);
        adContainer =  mRootView.findViewById(R.id.banner);
        adContainerSecond =  mRootView.findViewById(R.id.bannerSecond);

        // Sends plain text through the system chooser.
        shareRow.setOnClickListener(v -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            String shareUrl="https://www.pgyer.com/dazi";
            shareIntent.putExtra(Intent.EXTRA_TEXT,"打字赚钱每日无门槛提现 " + shareUrl);
            shareIntent.setType("text/plain");
            //设置分享列表的标题，并且每次都显示分享列表
            Intent chooser = Intent.createChooser(shareIntent, "title");
            //判断是否有接收even的Activity组件
            if (shareIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(chooser);
            }
        });
        inviteRow.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), TuiJianActivity.class);
            startActivity(intent);
        });

        String jsonFile="http://cdn.apps.sample.example"+"/dazi/xiaomi_dazi.json";
        // Uses the same OkGo wiring as the POST requests, with the callback also acting as
        // converter, but this request sets no headers or tag.
        BaseRequest request = new GetRequest(jsonFile);
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object body, Call call, Response response) {
                new Gson().fromJson((String) body, MessageResponse.class).getData();
            }
        };
        request.mCallback = callback;
        request.mConverter = callback;
        new CacheCall<>(request).execute(callback);
    }

    @Override
    public void initData() {
        // Uses requireContext, while the other rows use the context field.
        shopRow.setOnClickListener(v-> startActivity(new Intent(requireContext(), ShopActivity.class)));

        //提现历史
        historyRow.setOnClickListener(v-> startActivity(new Intent(context, HistoryActivity.class)));

        //备案信息
        beianRow.setOnClickListener(v-> {
            Intent intent = new Intent(context, MainWebActivity.class);
            // MainWebActivity reads the page address from the "location" extra.
            intent.putExtra("location", "https://beian.miit.gov.cn/#/Integrated/index");
            startActivity(intent);
        });

        wechatRow.setOnClickListener(v-> {
            // Builds a new dialog on every tap, so no dialog state carries over between taps.
            View dialogView = LayoutInflater.from(context).inflate(R.layout.item_wechat, null, false);
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.materialAlertDialog).setView(dialogView)
                    .create();
            TextView text = dialogView.findViewById(R.id.tv_Title);
            ImageView logo = dialogView.findViewById(R.id.iv_logo);
            ImageView scan = dialogView.findViewById(R.id.iv_scan);
            scan.setOnClickListener(v1 -> dialog.dismiss());
            // Glide loads the image asynchronously, so the logo may still be empty when the dialog
            // first appears.
            Glide.with(context).load("http://cdn.apps.sample.example/apk/weixin.jpg").into(logo);
            // Not cancelable, so only the scan image or the title tap closes the dialog.
            dialog.setCancelable(false);
            // Tapping the title saves whatever image the logo view holds. A save failure is logged
            // and told, and the dialog closes either way.
            text.setOnClickListener(v1 -> {
                try {
                    new ScreenshotSaver(context).saveViewAsImage(logo);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppHelper.showToast(context, "保存失败");
                }
                dialog.dismiss();
            });
            dialog.show();
        });

        //关于
        aboutRow.setOnClickListener(v-> startActivity(new Intent(context, AboutActivity.class)));


        //提现
        withdrawRow.setOnClickListener(v-> {
            Intent intent = new Intent(context, TiXianActivity.class);
            // Passes the raw goldNum as a string without dividing by 100, so a stored 250 sends
            // "250"; an unset value sends "0".
            intent.putExtra("money", AppHelper.getParam(context, "goldNum", 0).toString());
            startActivity(intent);
        });

        //隐私
        privacyRow.setOnClickListener(v-> startActivity(new Intent(context,YinSiActivity.class)));

        //隐私完整文档了解
        privacyDocRow.setOnClickListener(v-> {
            Intent intent = new Intent(context, MainWebActivity.class);
            intent.putExtra("location", "https://apps.sample.example/file/dzzq/doc/yinsi.html");
            startActivity(intent);
        });

        agreementRow.setOnClickListener(v-> {
            Intent intent = new Intent(context, AgreementActivity.class);
            // AgreementActivity receives its page title through the "title" extra.
            intent.putExtra("title","用户注册协议");
            startActivity(intent);
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached value at once, before the network reply arrives.
        goldText.setText(AppHelper.getParam(context,"goldNum", 0).toString());
        // The cast requires goldNum to be stored as an Integer.
        int goldNum = (int) AppHelper.getParam(context,"goldNum", 0);
        // Float division keeps the cents: 250 becomes "2.5" and 199 becomes "1.99".
        amountText.setText((float)goldNum/100+"");

        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", AppHelper.getParam(context,"token","").toString());
        headers.put("ac", "ZQDZK");
        // Along with the token and app tag, the request sends the device id, the phone name and
        // the app version code.
        headers.put("uuid",DeveloperModeChecker.getUuid());
        headers.put("phoneName",DeveloperModeChecker.getPhoneName());
        headers.put("avi", ""+BannerViewUtil.getVersionCode(requireContext()));
        // Runs on every resume, so returning from the withdraw or shop screens refreshes the
        // balance.
        BaseRequest request = new PostRequest("https://api.sample.example/user/info");
        // Tagged with this fragment, like the home screen's notice request.
        request.tag = this;
        request.headers.put(headers);
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Object body, Call call, Response response) {
                String result = (String) body;
                Log.e("MineFragment", result);
                UserInfoResponse userInfo = new Gson().fromJson(result, UserInfoResponse.class);
                userInfo.getData();
                // Only code 100 updates the views; any other code leaves the locally stored values
                // on screen.
                if (userInfo.code==100){
                    nameText.setText(userInfo.getData().nickname);
                    idText.setText(userInfo.getData().description);
                    goldText.setText(String.valueOf(userInfo.getData().goldNum));
                    // Applies the same divide-by-100 rule to the server's goldNum, so 1234 shows
                    // as "12.34".
                    amountText.setText((float) userInfo.getData().goldNum / 100 + "");
                }
            }
        };
        request.mCallback = callback;
        request.mConverter = callback;
        new CacheCall<>(request).execute(callback);

    }
}
