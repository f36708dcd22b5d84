package app.ui.ads;

/**
 * Click handler that only dismisses the dialog it was built with.
 */
public final class DialogDismissListener implements android.view.View.OnClickListener {
    private final android.app.AlertDialog dialog;

    public DialogDismissListener(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        dialog.dismiss();
    }
}
