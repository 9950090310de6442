/*
 * Configures the shared share-app screen with this app's mail subject and text resources, and
 * gives the base the injected PABServiceManager.
 */
package com.selviro.activity;

import com.selviro.R;
import com.selviro.base.PABServiceManager;

import fr.evviro.common.activity.CShareAppActivity;
import fr.evviro.common.base.ServiceManager;

import javax.inject.Inject;

public class ShareAppActivity extends CShareAppActivity {

    @Inject
    PABServiceManager mServiceManager;

    /**
     * Set in the constructor so the resource IDs are ready before any base lifecycle code reads
     * them.
     */
    public ShareAppActivity() {
        mMailSubjectResId = R.string.share_mail_subject;
        mMailTextResId = R.string.share_mail_text;
    }

    @Override
    protected ServiceManager getServiceManager() {
        return mServiceManager;
    }
}
