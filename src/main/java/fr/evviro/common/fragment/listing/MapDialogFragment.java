/*
 * Informational dialog with one message and an OK button, no arguments and no callback.
 */
package fr.evviro.common.fragment.listing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import fr.evviro.common.R;

/**
 * Tells the user that the location shown for a private seller is approximate.
 */
public class MapDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The null listener means OK only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.map_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Takes no arguments, so the message is fixed by the resource.
     */
    public static MapDialogFragment newInstance() {
        return new MapDialogFragment();
    }
}
