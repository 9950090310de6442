/*
 * Adapts the shared post-ad screen to this app. A static block sets class-wide values, the
 * injected PABServiceManager is handed to the base through getServiceManager, and the fragment and
 * action bar get this app's resources.
 */
package com.selviro.activity;

import android.os.Bundle;

import com.selviro.R;
import com.selviro.base.PABServiceManager;

import fr.evviro.common.activity.CPostAdActivity;
import fr.evviro.common.base.ServiceManager;
import fr.evviro.common.fragment.secondary.PostAdFragment;
import fr.evviro.common.utils.ActionBarHelper;

import javax.inject.Inject;

public class PostAdActivity extends CPostAdActivity {

    @Inject
    PABServiceManager mServiceManager;

    static {
        DIALOG_HAS_LIGHT_THEME = true;
        PHONE_NB = "01 23 45 67 89";
        WEBSITE_URL = "http://www.listings.example/";
        WEBSITE_REDIR_STR = 0;
    }

    @Override
    protected ServiceManager getServiceManager() {
        // Returns null until injectMembers has run on this instance.
        return mServiceManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarHelper.with(this).getActionBar().setTitle(R.string.nav_post_ad);
    }

    @Override
    protected PostAdFragment createPostAdFragment() {
        PostAdFragment postAdFragment = new PostAdFragment();
        // Each call builds a new fragment that carries this app's action-bar logo.
        postAdFragment.setActionBarLogoRes(R.drawable.actionbar_logo);

        return postAdFragment;
    }
}
