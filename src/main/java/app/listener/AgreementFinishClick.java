/*
 * Click handler that closes the agreement page by finishing the activity it was built with.
 */
package app.listener;

import android.view.View;

import com.calvaria.new_stepn.activity.mine.AgreementActivity;

public class AgreementFinishClick implements View.OnClickListener {
    public final AgreementActivity activity;

    public AgreementFinishClick(AgreementActivity agreementActivity) {
        this.activity=agreementActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
