/*
 * Runnable that dismisses the AlertDialog passed to its constructor when run; the fragment
 * argument is accepted but not stored.
 */
package app.fragment.listener;

import android.app.AlertDialog;

import com.calvaria.new_stepn.fragment.AdFragment;

public class AdDialogDismisser implements Runnable {
    public final AlertDialog dialog;
    public AdDialogDismisser(AdFragment fragment,AlertDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void run() {
        dialog.dismiss();
    }
}
