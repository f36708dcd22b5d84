package app.ad.banner;

import app.view.dialog.ActionDialog;

import com.calvaria.new_stepn.activity.ad.HongBaoActivity;

/**
 * Dialog listener for the HongBao screen; both buttons do nothing here, only the activity is held.
 */
public class HongBaoHolder implements ActionDialog.Listener {
    public final HongBaoActivity activity;

    public HongBaoHolder(HongBaoActivity hongBaoActivity) {
        this.activity=hongBaoActivity;
    }
    @Override
    public void onConfirm() {

    }
    @Override
    public void onCancel() {

    }
}
