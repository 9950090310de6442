/*
 * Builds a progress dialog that only spins and cannot be cancelled by the user, so the caller must
 * dismiss the dialog that show returns once its work ends.
 */
package fr.evviro.common.ui.popup;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinning, non cancelable progress dialog with a message.
 */
public class IndeterminateProgressDialog extends ProgressDialog {

    public IndeterminateProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(false);
    }

    /** Creates the dialog and shows it at once. */
    public static IndeterminateProgressDialog show(Context context, String message) {
        IndeterminateProgressDialog dialog = new IndeterminateProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
}
