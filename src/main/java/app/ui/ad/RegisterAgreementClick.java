/*
 * Clickable link span on the welcome screen that opens AgreementActivity, passing the page heading
 * in the "title" extra.
 */
package app.ui.ad;

import android.content.Intent;
import android.view.View;

import com.calvaria.new_stepn.activity.WelcomeActivity;
import com.calvaria.new_stepn.activity.mine.AgreementActivity;

public class RegisterAgreementClick extends WelcomeActivity.LinkStyleSpan {
    public final WelcomeActivity activity;

    public RegisterAgreementClick(WelcomeActivity activity, int color) {
        // LinkStyleSpan is an inner class of WelcomeActivity, so activity.super(color) supplies
        // the enclosing instance its constructor needs.
        activity.super(color);
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent in = new Intent(activity, AgreementActivity.class);
        in.putExtra("title", "用户注册协议");
        activity.startActivity(in);
    }
}
