/*
 * Click listener that dismisses the AlertDialog it was built with, whichever view was clicked.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
  private final AlertDialog dialog;

  @Override
  public final void onClick(View view) {
   dialog.dismiss();
  }

  public DismissOnClickListener(AlertDialog dialog) {
    this.dialog = dialog;
  }
}
