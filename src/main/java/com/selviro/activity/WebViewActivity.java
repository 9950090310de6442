/*
 * Adapts the shared web-view screen by setting this app's default action-bar logo and giving the
 * base the injected PABServiceManager.
 */
package com.selviro.activity;

import com.selviro.R;
import com.selviro.base.PABServiceManager;

import fr.evviro.common.activity.CWebViewActivity;
import fr.evviro.common.base.ServiceManager;

import javax.inject.Inject;

public class WebViewActivity extends CWebViewActivity {

    @Inject
    PABServiceManager mServiceManager;

    public WebViewActivity() {
        mDefaultActionBarLogoRes = R.drawable.logo_pab;
    }

    @Override
    protected ServiceManager getServiceManager() {
        return mServiceManager;
    }
}
