/*
 * Clickable link span on the welcome screen that opens the privacy policy in MainWebActivity,
 * passing the document address in the "location" extra.
 */
package app.ui.ad;

import android.content.Intent;
import android.view.View;

import com.calvaria.new_stepn.activity.MainWebActivity;
import com.calvaria.new_stepn.activity.WelcomeActivity;

public class PrivacyPolicyClick extends WelcomeActivity.LinkStyleSpan {
    public final WelcomeActivity activity;

    public PrivacyPolicyClick(WelcomeActivity activity, int color) {
        // LinkStyleSpan is an inner class of WelcomeActivity, so its constructor needs an
        // enclosing instance, which activity.super(color) supplies.
        activity.super(color);
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent in = new Intent(activity, MainWebActivity.class);
        in.putExtra("location", "https://app-docs.example/file/doc/yinsi.html");
        activity.startActivity(in);
    }
}
