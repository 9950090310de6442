/*
 * Lets Dagger build and fill an AboutActivity. attach looks up one binding for the service manager
 * and one for the members of CAboutActivity, getDependencies reports both, and injectMembers
 * writes the service manager field before handing the object to the superclass binding. attach
 * must run before get or injectMembers, because both binding fields stay null until then.
 */
package com.selviro.activity;

import com.selviro.base.PABServiceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.activity.CAboutActivity;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for AboutActivity
 */
public final class AboutActivity$$InjectAdapter extends Binding<AboutActivity> implements Provider<AboutActivity>, MembersInjector<AboutActivity> {
    private Binding<PABServiceManager> mServiceManager;
    private Binding<CAboutActivity> supertype;

    public AboutActivity$$InjectAdapter() {
        // Registers a provide key and a members key under the class name. The false flag leaves
        // each get call building a new instance rather than reusing one.
        super("com.selviro.activity.AboutActivity", "members/com.selviro.activity.AboutActivity", false, AboutActivity.class);
    }

    @Override public void attach(Linker linker) {
        mServiceManager = (Binding<PABServiceManager>) linker.requestBinding("com.selviro.base.PABServiceManager", AboutActivity.class, getClass().getClassLoader());
        supertype = (Binding<CAboutActivity>) linker.requestBinding("members/fr.evviro.common.activity.CAboutActivity"
                , AboutActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mServiceManager);
        injectMembersBindings.add(supertype);
    }

    @Override public AboutActivity get() {
        AboutActivity result = new AboutActivity();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(AboutActivity object) {
        object.mServiceManager = mServiceManager.get();
        supertype.injectMembers(object);
    }
}
