/*
 * Wraps an activity to hand back its support action bar with the title display switched on,
 * through the static with() factory.
 */
package fr.evviro.common.utils;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public class ActionBarHelper {

    private AppCompatActivity mActivity;

    private ActionBarHelper(Activity activity) {
        // The cast needs an AppCompatActivity; any other Activity throws ClassCastException here.
        this.mActivity = (AppCompatActivity) activity;
    }

    public ActionBar getActionBar() {
        ActionBar actionbar = mActivity.getSupportActionBar();
        actionbar.setDisplayShowTitleEnabled(true);
        return actionbar;
    }

    public static ActionBarHelper with (Activity activity) {
        return new ActionBarHelper(activity);
    }

}
