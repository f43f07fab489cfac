/*
 * Supplies a dialog fragment's dialog from fields the caller sets and forwards cancel events to a
 * listener. onCreateDialog prefers a preset dialog, then a cached alertDialog, and builds an empty
 * AlertDialog from the host activity only when neither is set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * DialogFragment that forwards {@link CancelableDialogFragment#onCancel(DialogInterface)} to a given
 * {@link DialogInterface.OnCancelListener}.
 */
public class CancelableDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public CancelableDialogFragment() {}

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no listener assigned, a cancel is dropped.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialogCreated = this.dialog;
        if (dialogCreated != null) {
            return this.dialog;
        }

        setShowsDialog(false);

        // The built AlertDialog is stored, so later calls return the same object.
        if (alertDialog == null) {
            Activity activity = getActivity();
            cq1.d(activity);
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            this.alertDialog = alertDialog;
        }
        return alertDialog;
    }

    public CancelableDialogFragment(int i) {}
}
