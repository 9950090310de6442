/*
 * Contact screen that shows one ContactFragment inside the menu activity shell. It sets the
 * contact title on the action bar and sends back presses to backToTheFirstScreen.
 */
package com.selviro.activity;

import android.os.Bundle;

import com.selviro.R;
import com.selviro.base.PABServiceManager;
import com.selviro.fragment.secondary.ContactFragment;

import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.base.ServiceManager;
import fr.evviro.common.utils.ActionBarHelper;

import javax.inject.Inject;

/**
 * An {@link fr.evviro.common.base.MenuActivity} to show the contact business and technical informations.
 */
public class ContactActivity extends MenuActivity {

    @Inject
    PABServiceManager mServiceManager;

    private ContactFragment mFragment;

    @Override
    protected void afterActivityCreated() {
        // initFragment must run first, or switchToFragment would be given null on the first call.
        initFragment();
        switchToFragment(mFragment, false);
    }

    @Override
    protected ServiceManager getServiceManager() {
        return mServiceManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set contact actionbar title
        ActionBarHelper.with(this).getActionBar().setTitle(R.string.nav_contact);
    }

    /**
     * Creates the {@link ContactFragment} if it is null
     */
    private void initFragment() {
        // Only the first call creates the fragment. Later calls keep the same instance and its
        // logo.
        if (mFragment == null) {
            ContactFragment fragment = new ContactFragment();

            fragment.setActionBarLogoRes(R.drawable.actionbar_logo);

            mFragment = fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; back handling is left entirely to
        // backToTheFirstScreen.
        backToTheFirstScreen();
    }
}
