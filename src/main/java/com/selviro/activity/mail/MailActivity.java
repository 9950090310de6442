/*
 * Mail screen whose service manager is the app's PABServiceManager, set by field injection and
 * handed to the shared base activity through getServiceManager.
 */
package com.selviro.activity.mail;

import com.selviro.base.PABServiceManager;

import fr.evviro.common.activity.mail.CMailActivity;
import fr.evviro.common.base.ServiceManager;

import javax.inject.Inject;

public class MailActivity extends CMailActivity {

    @Inject
    PABServiceManager mServiceManager;

    @Override
    protected ServiceManager getServiceManager() {
        // Null until injection has run on this instance.
        return mServiceManager;
    }
}
