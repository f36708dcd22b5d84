/*
 * Click handler that opens the privacy document inside MainWebActivity, passing the page's fixed
 * web address under the extra key location.
 */
package app.ads.callback;

import android.content.Intent;
import android.view.View;

import com.calvaria.new_stepn.activity.LoginWXActivity;
import com.calvaria.new_stepn.activity.MainWebActivity;

public class PrivacyClickListener implements View.OnClickListener {
    public final LoginWXActivity activity;
    public PrivacyClickListener(LoginWXActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The held activity is the launch context, so the web page opens on top of it in the same
        // task.
        Intent intent = new Intent(activity, MainWebActivity.class);
        intent.putExtra("location","https://app.example/file/doc/yinsi.html");
        activity.startActivity(intent);
    }
}
