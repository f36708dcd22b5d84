/*
 * First-launch consent screen. Agreeing stores appFirst = "1" and opens LoginWXActivity; declining
 * opens a confirmation dialog that either closes the screen or returns to it. The policy text
 * carries two clickable spans handled by RegisterAgreementClick and PrivacyPolicyClick, and
 * LinkMovementMethod makes them respond to taps.
 */
package com.calvaria.new_stepn.activity;

import app.common.AppHelper;
import app.ui.ad.PrivacyPolicyClick;
import app.ui.ad.RegisterAgreementClick;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    public TextView agreeView;
    public TextView disagreeView;
    public TextView policyView;



    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        agreeView = findViewById(R.id.agree);
        disagreeView = findViewById(R.id.disagree);
        policyView = findViewById(R.id.policy);
        //同意继续
        agreeView.setOnClickListener(v -> {
            // appFirst is written after startActivity but before finish. SplashActivity reads it
            // on the next launch to skip this screen.
            startActivity(new Intent(WelcomeActivity.this, LoginWXActivity.class));
            AppHelper.setParam(WelcomeActivity.this, "appFirst", "1");
            finish();
        });
        //不同意，弹出确认框
        disagreeView.setOnClickListener(v -> {
            showDisagreeDialog();
        });

        SpannableString spannableString = new SpannableString("《隐私政策》中关于个人设备用户信息的收集和使用的说明。\n" + "《隐私政策》中与第三方SDK类服务商数据共享、相关信息收集和使用说明.\n" + "用户协议和隐私政策说明:\n" + "阅读完整的《用户服务协议》和《隐私政策》了解详细内容。");
        // Span offsets are char indices into the joined text. The first three lines are 28, 36 and
        // 13 chars including their newlines, so the last line starts at 77. Its bracketed
        // user-agreement title fills 82 to 89 and the privacy-policy title fills 91 to 96, with
        // end indices exclusive. Any edit before these titles shifts both ranges.
        spannableString.setSpan(new RegisterAgreementClick(this,2), 82, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicyClick(this,2), 91, 97, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        policyView.setText(spannableString);
        policyView.setMovementMethod(LinkMovementMethod.getInstance());
    }





    /**
     * The local views shadow the activity's fields of the same names. The left button closes the
     * whole activity with finish(), and the right one only dismisses the dialog. Cancelable is
     * never turned off, so a tap outside also dismisses it.
     */
    public final void showDisagreeDialog() {
        // 自定义dialog布局
        View view = LayoutInflater.from(this).inflate(R.layout.test_toolbar_custom_background, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(view).create();
        // 获取各组件，对之就行临听
        TextView agreeView = view.findViewById(R.id.leftExit);
        TextView disagreeView = view.findViewById(R.id.rightExit);
        TextView policyView = view.findViewById(R.id.policy);

        agreeView.setText("不同意并退出");
        disagreeView.setText("我再想想");
        policyView.setText(Html.fromHtml("若您不同意协议，则无法继续使用走步走路赚钱"));
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        disagreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }





    /**
     * Link span whose drawing depends on Style. Styles 0 and 1 draw dark grey and style 2 draws
     * green, all without underline. Style 3 draws green with an underline, and any other value
     * leaves the paint as the text already has it. Subclasses supply onClick.
     */
    public abstract
    class LinkStyleSpan extends ClickableSpan {
        public int Style;
        public LinkStyleSpan(int style) {
            Style = style;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            if (Style == 0) {
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(false);
            }
            if (Style == 1) {
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(false);
            }
            if (Style == 2) {
                ds.setColor(Color.parseColor("#5DC991"));
                //设置链接颜色
                ds.setUnderlineText(false);
                //设置超链接是否显示下划线
            }
            if (Style == 3) {
                ds.setColor(Color.parseColor("#5DC991"));
                ds.setUnderlineText(true);
            }
        }
    }
}
