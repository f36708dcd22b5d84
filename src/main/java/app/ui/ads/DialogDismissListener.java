/*
 * Click handler that dismisses the dialog given at construction, whatever view it is attached to.
 */
package app.ui.ads;

public final class DialogDismissListener implements android.view.View.OnClickListener {
    private final android.app.Dialog dialog;

    public DialogDismissListener(android.app.Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        dialog.dismiss();
    }
}
