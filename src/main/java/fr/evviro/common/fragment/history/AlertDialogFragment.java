/*
 * Builds a two-button confirmation dialog from arguments put in a Bundle by newInstance. The
 * callback is held in a field set after creation, and the positive button runs it only when it is
 * present.
 */
package fr.evviro.common.fragment.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;

import fr.evviro.common.R;

/**
 * Confirmation dialog with a title, a message, and validate/cancel buttons. The success callback
 * runs when the user validates; cancelling only closes the dialog.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance and onCreateDialog; both must use the same strings.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_LIGHT_THEME = "lightTheme";

    /** Not kept across recreation: a recreated dialog validates without callback. */
    private Runnable mSuccessCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Non-null only when the fragment came from newInstance, which always sets arguments.
        Bundle args = getArguments();

        AlertDialog.Builder builder;
        // Same light theme handling as the sort dialog.
        if (args.getBoolean(ARG_LIGHT_THEME)) {
            // Wrapping the activity in a ContextThemeWrapper forces the AppCompat light theme on
            // this dialog alone.
            builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }

        builder.setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.validate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked because nothing requires setSuccessCallback to be called before
                        // the user validates.
                        if (mSuccessCallback != null) {
                            mSuccessCallback.run();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    /**
     * Call after newInstance; the latest value set is the one run.
     */
    public void setSuccessCallback(Runnable successCallback) {
        mSuccessCallback = successCallback;
    }

    public static AlertDialogFragment newInstance(String title, String message, boolean lightTheme) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_LIGHT_THEME, lightTheme);
        fragment.setArguments(args);
        return fragment;
    }
}
