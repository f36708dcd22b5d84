/*
 * Click handler that closes the agreement screen by finishing the activity passed to its
 * constructor.
 */
package app.ui.ads;

import android.view.View;

import com.calvaria.new_stepn.activity.mine.AgreementActivity;

public class AgreementCloseListener implements View.OnClickListener {
    public final AgreementActivity activity;

    public AgreementCloseListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
