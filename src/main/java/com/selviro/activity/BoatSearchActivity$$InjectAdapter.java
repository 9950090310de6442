/*
 * Gives Dagger a way to construct and inject a BoatSearchActivity. attach fetches the
 * PABServiceManager binding and the CVehicleSearchActivity members binding from the linker, and
 * getDependencies reports them so they are linked first. get and injectMembers rely on attach
 * having run.
 */
package com.selviro.activity;

import com.selviro.base.PABServiceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.activity.CVehicleSearchActivity;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for BoatSearchActivity
 */
public final class BoatSearchActivity$$InjectAdapter extends Binding<BoatSearchActivity> implements Provider<BoatSearchActivity>, MembersInjector<BoatSearchActivity> {
    private Binding<PABServiceManager> mServiceManager;
    private Binding<CVehicleSearchActivity> supertype;

    public BoatSearchActivity$$InjectAdapter() {
        super("com.selviro.activity.BoatSearchActivity", "members/com.selviro.activity.BoatSearchActivity", false, BoatSearchActivity.class);
    }

    @Override public void attach(Linker linker) {
        mServiceManager = (Binding<PABServiceManager>) linker.requestBinding("com.selviro.base.PABServiceManager", BoatSearchActivity.class, getClass().getClassLoader());
        supertype = (Binding<CVehicleSearchActivity>) linker.requestBinding("members/fr.evviro.common.activity.CVehicleSearchActivity"
                , BoatSearchActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mServiceManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Builds through the public no-arg constructor, so BoatSearchActivity's own constructor runs
     * first and the injected fields are set only afterwards.
     */
    @Override public BoatSearchActivity get() {
        BoatSearchActivity result = new BoatSearchActivity();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(BoatSearchActivity object) {
        // The activity's own field is set first, then the superclass binding fills the fields
        // inherited from CVehicleSearchActivity.
        object.mServiceManager = mServiceManager.get();
        supertype.injectMembers(object);
    }
}
