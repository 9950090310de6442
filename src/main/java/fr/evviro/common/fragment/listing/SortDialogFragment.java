package fr.evviro.common.fragment.listing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import fr.evviro.common.R;
import fr.evviro.common.adapter.SortDialogAdapter;
import fr.evviro.common.core.sort.OnSortConfigurationChangedListener;
import fr.evviro.common.core.sort.SortConfiguration;
import fr.evviro.common.core.sort.SortConfigurationManager;
import fr.evviro.common.core.sort.SortKey;

/**
 * Dialog for picking a sort key and order. Item taps only change mSortConfiguration locally. The
 * caller sees the choice only through the listener when the user validates.
 */
public class SortDialogFragment extends DialogFragment {

    /** Use to display the possibility of sort */
    SortDialogAdapter mAdapter;
    /** The current sort configuration manager */
    SortConfigurationManager mSortConfigurationManager;
    /** The current sort configuration */
    SortConfiguration mSortConfiguration;
    /** To know which theme is currently use */
    boolean mLightTheme;
    /** Implements this to get a callback when SortDialog is validated */
    private OnSortConfigurationChangedListener mOnSortConfigurationChangedListener;

    private ListView mListView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflate the custom view for the dialog
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Null root, because the AlertDialog supplies the parent for the custom view.
        View viewDialog = inflater.inflate(R.layout.sort_dialog, null);

        // Initialize adapter
        mAdapter = new SortDialogAdapter(getActivity());

        // Initialize the listview
        mListView = (ListView) viewDialog.findViewById(R.id.listview);

        // Handle item clicks
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListViewItemClick(position);
            }
        });

        AlertDialog.Builder builder;

        // The light theme is applied by wrapping the activity context. Otherwise the activity's
        // own theme is used.
        if (mLightTheme) {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light));
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }

        // Set the layout for the dialog
        builder.setView(viewDialog)
                // Add action buttons
                .setPositiveButton(R.string.validate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        validate();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        cancel();
                    }
                });

        return builder.create();
    }

    @Override
    public void onStart() {
        // Relies on onCreateDialog having already created mAdapter and mListView. The data is
        // pushed again on every start, so it reflects the current mSortConfiguration.
        super.onStart();

        // Update the adapter
        mAdapter.setData(mSortConfiguration, mSortConfigurationManager);

        // Set the adapter to the listview
        mListView.setAdapter(mAdapter);

    }

    /**
     * Tapping cycles the sort. A different key, or no sort, goes to order 1 on that key. The same
     * key at order 1 goes to order 0. The same key at any other order clears the sort. For
     * example, three taps on one key give 1, then 0, then no sort.
     */
    void onListViewItemClick(int position) {

        // Retrieve the enum associated to the clicked view
        SortKey sortKey = mAdapter.getItem(position);

        // Depending on the current configuration, create the next logic sort configuration
        if (mSortConfiguration != null && sortKey.equals(mSortConfiguration.getSortKey())) {

            // Only order 1 moves on to order 0. Every other order ends the cycle.
            if (mSortConfiguration.getSortOrder() == SortConfiguration.ORDER_ASC) {
                // Switch from order 1 to order 0
                mSortConfiguration = new SortConfiguration(sortKey, SortConfiguration.ORDER_DESC);
            } else {
                // Switch to no sort
                mSortConfiguration = null;
            }

        } else {
            // Switch from no selection to order 1
            mSortConfiguration = new SortConfiguration(sortKey, SortConfiguration.ORDER_ASC);
        }

        // Update the adapter display
        mAdapter.setData(mSortConfiguration, mSortConfigurationManager);
    }

    /**
     * OnSortConfigurationChangedListener use to get the sort when the dialog is valid
     *
     * @param onSortConfigurationChangedListener listener
     */
    public void setOnSortConfigurationChangedListener(OnSortConfigurationChangedListener onSortConfigurationChangedListener) {
        mOnSortConfigurationChangedListener = onSortConfigurationChangedListener;
    }

    public void validate() {
        // With no listener, validating just closes the dialog and the choice is dropped.
        if (mOnSortConfigurationChangedListener != null) {
            // call the callback
            mOnSortConfigurationChangedListener.onSortConfigurationChanged(mSortConfiguration);
        }
        // Dismiss dialog
        dismiss();
    }

    /**
     * Closes without calling the listener, so the caller keeps its previous configuration.
     */
    public void cancel() {
        // Dismiss dialog
        dismiss();
    }

    /**
     * Set the dialog theme to light or not
     *
     * @param lightTheme true is the theme is light
     */
    public void setLightTheme(boolean lightTheme) {
        mLightTheme = lightTheme;
    }

    /**
     * Set the current sort configuration manager
     *
     * @param sortConfigurationManager setter
     */
    public void setSortConfigurationManager(SortConfigurationManager sortConfigurationManager) {
        mSortConfigurationManager = sortConfigurationManager;
    }

    /**
     * Set the current sort configuration
     *
     * @param sortConfiguration current sort configuration
     */
    public void setSortConfiguration(SortConfiguration sortConfiguration) {
        mSortConfiguration = sortConfiguration;
    }

    /**
     * Return a new instance of SortDialogFragment
     *
     * @param sortConfigurationManager the current sort configuration manager
     * @param sortConfiguration        the current sort configuration
     * @param lightTheme               true is the theme is light
     * @return the instance of SortDialogFragment
     */
    public static SortDialogFragment newInstance(SortConfigurationManager sortConfigurationManager, SortConfiguration sortConfiguration, boolean lightTheme) {
        // The values are set through setters, not fragment arguments, so they must be set before
        // the dialog is shown.
        SortDialogFragment sortDialogFragment = new SortDialogFragment();
        sortDialogFragment.setLightTheme(lightTheme);
        sortDialogFragment.setSortConfiguration(sortConfiguration);
        sortDialogFragment.setSortConfigurationManager(sortConfigurationManager);
        return sortDialogFragment;
    }
}
