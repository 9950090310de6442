/*
 * Sets up the shared about screen for this app, passes the injected service manager to the base
 * class, and supplies the about fragment with the app's logo.
 */
package com.selviro.activity;

import android.os.Bundle;

import com.selviro.BuildConfig;
import com.selviro.R;
import com.selviro.base.PABServiceManager;

import fr.evviro.common.activity.CAboutActivity;
import fr.evviro.common.base.ServiceManager;
import fr.evviro.common.fragment.secondary.AboutFragment;
import fr.evviro.common.utils.ActionBarHelper;

import javax.inject.Inject;

/**
 * A {@link CAboutActivity} to show the about business and technical informations.
 */
public class AboutActivity extends CAboutActivity {

    static {
        // These are static fields of the base class, so they are assigned once when the class
        // loads. That happens before any instance's onCreate can read them, and the values hold
        // for every reader of those fields.
        DIALOG_HAS_LIGHT_THEME = true;
        WEBSITE_URL = BuildConfig.BASE_MOBILE_URL;
        WEBSITE_GOTO_RES = R.string.about_website_goto;
        HEADLINE_1_RES = R.string.about_headline;
        CONTENT_1_RES = R.string.about_content;
    }

    @Inject
    PABServiceManager mServiceManager;

    @Override
    protected ServiceManager getServiceManager() {
        return mServiceManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set only after super.onCreate returns, so it is the last title applied
        // during creation.
        super.onCreate(savedInstanceState);
        //Set about actionbar title
        ActionBarHelper.with(this).getActionBar().setTitle(R.string.nav_about);
    }

    @Override
    protected AboutFragment createAboutFragment() {
        // Each call builds a new fragment and gives it the app's action bar logo.
        AboutFragment fragment = new AboutFragment();
        fragment.setActionBarLogoRes(R.drawable.actionbar_logo);
        return  fragment;
    }
}
