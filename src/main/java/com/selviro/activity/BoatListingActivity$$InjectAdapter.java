/*
 * Lets Dagger create and inject a BoatListingActivity. attach resolves the PABServiceManager
 * binding and the members binding of CVehicleListingActivity, and getDependencies lists both as
 * members-injection dependencies. get uses the no-arg constructor and then injectMembers, which
 * sets the activity's own service manager field before the superclass binding fills inherited
 * fields. Calling get or injectMembers before attach would dereference null bindings.
 */
package com.selviro.activity;

import com.selviro.base.PABServiceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.activity.CVehicleListingActivity;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for BoatListingActivity
 */
public final class BoatListingActivity$$InjectAdapter extends Binding<BoatListingActivity> implements Provider<BoatListingActivity>, MembersInjector<BoatListingActivity> {
    private Binding<PABServiceManager> mServiceManager;
    private Binding<CVehicleListingActivity> supertype;

    public BoatListingActivity$$InjectAdapter() {
        super("com.selviro.activity.BoatListingActivity", "members/com.selviro.activity.BoatListingActivity", false, BoatListingActivity.class);
    }

    @Override public void attach(Linker linker) {
        // The first key is the plain type name, which asks for an instance. The second has the
        // "members/" prefix, which asks only for field injection of the superclass, not for a way
        // to construct it.
        mServiceManager = (Binding<PABServiceManager>) linker.requestBinding("com.selviro.base.PABServiceManager", BoatListingActivity.class, getClass().getClassLoader());
        supertype = (Binding<CVehicleListingActivity>) linker.requestBinding("members/fr.evviro.common.activity.CVehicleListingActivity"
                , BoatListingActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mServiceManager);
        injectMembersBindings.add(supertype);
    }

    @Override public BoatListingActivity get() {
        BoatListingActivity result = new BoatListingActivity();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(BoatListingActivity object) {
        object.mServiceManager = mServiceManager.get();
        supertype.injectMembers(object);
    }
}
