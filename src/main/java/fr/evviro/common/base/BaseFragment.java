/*
 * Gives fragments a shared life cycle: every callback is logged, the tablet flag is read on
 * attach, and two pieces of UI state, the menu items flag and the action bar logo resource, are
 * saved and restored across recreation. Subclasses do their setup in afterActivityCreated, which
 * runs only while the hosting activity is present and not finishing.
 */
package fr.evviro.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.evviro.common.R;

import timber.log.Timber;

/**
 * The base fragment class. It logs the life cycle callbacks and
 * saves and restores the menu items flag and action bar logo.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Read from the is_tablet resource in onAttach, so it is false before the fragment is
     * attached.
     */
    protected boolean mIsTablet;
    protected int mActionBarLogoRes;
    protected boolean mEnableMenuItems = true;

    // a flag to know if activate category menu items
    // can be set true for overriding activity onPrepareOptionMenu behaviour

    protected abstract void afterActivityCreated(Bundle savedInstanceState);

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach -> %s", this);
        mIsTablet = activity.getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null) {
            // Only a recreated fragment has a bundle; on first creation the field defaults stay.
            restoreSavedInstanceState(savedInstanceState);
        }

        Timber.d("onCreate -> %s", this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("onActivityCreated -> %s", this);

        // Skips subclass setup when the activity is gone or closing, so afterActivityCreated can
        // count on a live activity.
        if (getActivity() != null &&
            !getActivity().isFinishing()) {
            afterActivityCreated(savedInstanceState);
        }
        else {
            Timber.w("Activity handling fragment %s is null or finishing - do nothing", getClass().getSimpleName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState.
        outState.putBoolean("mEnableMenuItems", mEnableMenuItems);
        outState.putInt("mActionBarLogoRes", mActionBarLogoRes);
    }

    protected void restoreSavedInstanceState(Bundle savedInstanceState) {
        // Missing keys fall back to false and 0, which would turn menu items off.
        mEnableMenuItems = savedInstanceState.getBoolean("mEnableMenuItems");
        mActionBarLogoRes = savedInstanceState.getInt("mActionBarLogoRes");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Timber.d("onCreateView -> %s", this);
        // Returning null means no view; subclasses that show UI override this.
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart -> %s", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume -> %s", this);
    }

    @Override
    public void onPause() {
        // Teardown callbacks log before calling super and start-up ones after, so the log follows
        // the order of the life cycle.
        Timber.d("onPause -> %s", this);
        super.onPause();
    }

    @Override
    public void onStop() {
        Timber.d("onStop -> %s", this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Timber.d("onDestroyView -> %s", this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy -> %s", this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Timber.d("onDetach -> %s", this);
        super.onDetach();
    }


    /**
     * The value set here is written to the saved state, so it survives recreation.
     */
    public void setActionBarLogoRes(int logoResId) {
        mActionBarLogoRes = logoResId;
    }
}
