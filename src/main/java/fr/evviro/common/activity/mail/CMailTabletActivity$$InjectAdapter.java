/*
 * Lets Dagger inject CMailTabletActivity. attach asks the linker for the Bus binding and for the
 * BaseActivity members binding. getDependencies reports both bindings as member-injection
 * dependencies. injectMembers then sets mBus and hands the same object to the BaseActivity
 * injector. attach must run before injectMembers, because both fields stay null until then.
 */
package fr.evviro.common.activity.mail;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseActivity;
import fr.evviro.common.base.Bus;

import java.util.Set;

/**
 * A class for Dagger to be able to inject the activity
 *
 */
public final class CMailTabletActivity$$InjectAdapter extends Binding<CMailTabletActivity> implements MembersInjector<CMailTabletActivity> {
    private Binding<Bus> mBus;
    private Binding<BaseActivity> supertype;

    public CMailTabletActivity$$InjectAdapter() {
        // The null provide key and the members-only key mean this binding injects fields of an
        // existing instance and never constructs one.
        super(null, "members/fr.evviro.common.activity.mail.CMailTabletActivity", false,
                CMailTabletActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", CMailTabletActivity.class,
                this.getClass().getClassLoader());
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/fr.evviro.common.base.BaseActivity",
                CMailTabletActivity.class, this.getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(CMailTabletActivity object) {
        object.mBus = mBus.get();
        supertype.injectMembers(object);
    }
}
