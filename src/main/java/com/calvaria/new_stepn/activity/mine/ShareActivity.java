/*
 * Lets the user share and copy an invite. AppConfig.token serves as the invite code: it is
 * appended to a fixed share message, shown after the invite-code label, and placed on the
 * clipboard. A separate button opens YaoQingListActivity, and back closes the screen.
 */
package com.calvaria.new_stepn.activity.mine;

import app.common.AppHelper;
import app.common.util.log.AdLogger;
import app.core.AppConfig;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.activity.YaoQingListActivity;
import com.calvaria.new_stepn.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ShareActivity extends BaseActivity {
    public TextView shareButton;

    public LinearLayout backView;

    public TextView inviteListButton;
    public TextView inviteCodeText,copyButton;

    @Override
    public void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        //initUI
        shareButton = findViewById(R.id.tv_share);

        backView = findViewById(R.id.ll_back);

        inviteListButton = findViewById(R.id.tv_invite_list);

        inviteCodeText =findViewById(R.id.tv_invite_code);

        copyButton = findViewById(R.id.tv_copy);

        backView.setOnClickListener((v)->{
            //返回
            finish();
        });

        //友盟数据
        MobclickAgent.onEvent(ShareActivity.this,"ShareActivity");

        shareButton.setOnClickListener((v)->{
            // The message ends with a colon so that the appended code reads as the invite code to
            // enter.
            String text = "走路赚钱每日无门槛提现\nhttps://download.walkapp.example/app\n填写邀请码提现最高100元：";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, AdLogger.newBuilder(text).append(AppConfig.token).toString());
            sendIntent.setType("text/plain");

            // Try to invoke the intent.
            Intent chooser = Intent.createChooser(sendIntent, "title");
            // Verify the intent will resolve to at least one activity
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(chooser);
            }

        });

        //邀请列表
        inviteListButton.setOnClickListener((v)->{
            startActivity(new Intent(this,YaoQingListActivity.class));
        });

        inviteCodeText.setText(AdLogger.newBuilder("邀请码:").append(AppConfig.token).toString());

        copyButton.setOnClickListener((v)->{
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the code goes on the clipboard; the "" + concatenation turns a null token into
            // the text "null" instead of throwing.
            ClipData mClipData = ClipData.newPlainText("Label", "" + AppConfig.token);
            cm.setPrimaryClip(mClipData);
            AppHelper.showToast(ShareActivity.this,"复制成功");
        });

    }
}
