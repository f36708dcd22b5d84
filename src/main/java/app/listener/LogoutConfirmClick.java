/*
 * Carries out a confirmed logout from the About page. It opens LoginWXActivity and blanks the
 * stored token, userId and kaiguan values. It then posts a FinishEvent on the default EventBus,
 * finishes the About activity and dismisses the confirmation dialog.
 */
package app.listener;

import app.common.AppHelper;
import app.sport.core.event.FinishEvent;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.calvaria.new_stepn.activity.LoginWXActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;

import org.greenrobot.eventbus.EventBus;

public class LogoutConfirmClick implements View.OnClickListener {
    public final AboutActivity activity;
    public final AlertDialog dialog;

    public LogoutConfirmClick(AboutActivity aboutActivity, AlertDialog dialog) {
        this.activity = aboutActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginWXActivity.class));  //登录
        // Each of the three keys is overwritten with an empty string, so later reads see an empty
        // value rather than the previous session's.
        AppHelper.setParam(activity, "token","");
        AppHelper.setParam(activity, "userId","");
        AppHelper.setParam(activity, "kaiguan","");
        // 发送退出登录事件
        EventBus.getDefault().post(new FinishEvent());
        activity.finish();
        // The dialog is dismissed explicitly here rather than being left to the activity's
        // teardown.
        dialog.dismiss();
    }
}
