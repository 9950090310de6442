/*
 * Configures the shared splash screen. The constructor sets the menu raw resource, the database
 * version to compare against and the next screen. The two injected loader requests reach the base
 * through getJsonLoaderRequest and getManagersLoaderRequest, which return null until injection has
 * run.
 */
package com.selviro.activity;

import android.os.Bundle;

import com.selviro.R;
import com.selviro.db.DatabaseHelper;
import com.selviro.service.request.db.LoadJsonDataRequest;
import com.selviro.service.request.db.LoadManagersRequest;

import fr.evviro.common.activity.CSplashscreenActivity;
import fr.evviro.common.service.request.db.CLoadJsonDataRequest;
import fr.evviro.common.service.request.db.CLoadManagersRequest;

import javax.inject.Inject;

public class SplashscreenActivity extends CSplashscreenActivity {

    @Inject
    LoadJsonDataRequest mLoadJsonDataRequest;
    @Inject
    LoadManagersRequest mLoadManagersRequest;

    public SplashscreenActivity() {
        mMenuRawRes = R.raw.menu;
        mCurrentDbVersion = DatabaseHelper.DATABASE_VERSION;
        // After the splash screen, the app opens PubActivity, which requests the interstitial ad.
        mNextActivityClass = PubActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set only after super.onCreate has finished.
        this.setContentView(R.layout.splashscreen_activity);
    }

    @Override
    protected CLoadJsonDataRequest getJsonLoaderRequest() {
        return mLoadJsonDataRequest;
    }

    @Override
    protected CLoadManagersRequest getManagersLoaderRequest() {
        return mLoadManagersRequest;
    }
}
