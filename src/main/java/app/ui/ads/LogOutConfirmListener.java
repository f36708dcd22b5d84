/*
 * Logs the user out when the confirm button is clicked. It opens LoginWXActivity and writes empty
 * strings over the stored token, userId and kaiguan values. It then posts a LogoutEvent on the
 * default EventBus, finishes the about activity and dismisses the dialog.
 */
package app.ui.ads;

import app.common.AppHelper;
import app.data.stub.LogoutEvent;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.calvaria.new_stepn.activity.LoginWXActivity;
import com.calvaria.new_stepn.activity.mine.AboutActivity;

public class LogOutConfirmListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final AlertDialog dialog;

    public LogOutConfirmListener(AboutActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoginWXActivity.class));
        AppHelper.setParam(activity, "token", "");
        AppHelper.setParam(activity, "userId", "");
        AppHelper.setParam(activity, "kaiguan", "");
        // The event is posted after the stored values are cleared, so subscribers that read them
        // see empty strings.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent());
        activity.finish();
        dialog.dismiss();
    }
}
