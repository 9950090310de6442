/*
 * Application class that fills the shared base's static settings when the class loads and supplies
 * PABModule as the root dependency module.
 */
package com.selviro.base;

import com.selviro.core.inject.PABModule;
import com.selviro.track.ATHelper;
import com.selviro.track.TelvitecHelper;

import fr.evviro.common.base.BaseApplication;

public class PABApplication extends BaseApplication {

    // Configure the static settings inherited from BaseApplication
    static {
        // Runs once at class loading, before onCreate, so these values hold for the whole process.
        BASE_URL = "http://api.listings.example";
        AT_TRACK = new ATHelper();
        IS_RUNNING_TESTS = false;
        TELVITEC_HELPER = new TelvitecHelper();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Boolean isDebug() {
        // Always reports non-debug.
        return false;
    }

    @Override
    public Object rootInjectionModule() {
        // Returns a new PABModule on each call.
        return new PABModule();
    }
}
