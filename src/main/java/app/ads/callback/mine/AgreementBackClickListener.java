/*
 * Back button handler for AgreementActivity: a click finishes the activity, returning to the
 * screen beneath it.
 */
package app.ads.callback.mine;

import android.view.View;

import com.calvaria.new_stepn.activity.mine.AgreementActivity;

public class AgreementBackClickListener implements View.OnClickListener {
    public final AgreementActivity activity;

    public AgreementBackClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
