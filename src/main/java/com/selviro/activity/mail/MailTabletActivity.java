/*
 * Tablet mail screen that gets PABServiceManager by field injection and returns it from
 * getServiceManager to the shared tablet base activity.
 */
package com.selviro.activity.mail;

import com.selviro.base.PABServiceManager;

import fr.evviro.common.activity.mail.CMailTabletActivity;
import fr.evviro.common.base.ServiceManager;

import javax.inject.Inject;

public class MailTabletActivity extends CMailTabletActivity {

    @Inject
    PABServiceManager mServiceManager;

    @Override
    protected ServiceManager getServiceManager() {
        // Stays null until this activity's members have been injected.
        return mServiceManager;
    }

}
