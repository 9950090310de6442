/*
 * Lets Dagger build and inject a ContactActivity whose base is MenuActivity. attach asks the
 * linker for the PABServiceManager binding and the MenuActivity members binding. getDependencies
 * adds both to the members-injection set. injectMembers sets mServiceManager and then lets the
 * MenuActivity binding inject inherited fields. get returns a freshly constructed, injected
 * instance each time, provided attach ran first.
 */
package com.selviro.activity;

import com.selviro.base.PABServiceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.MenuActivity;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for ContactActivity
 */
public final class ContactActivity$$InjectAdapter extends Binding<ContactActivity> implements Provider<ContactActivity>, MembersInjector<ContactActivity> {
    private Binding<PABServiceManager> mServiceManager;
    private Binding<MenuActivity> supertype;

    public ContactActivity$$InjectAdapter() {
        super("com.selviro.activity.ContactActivity", "members/com.selviro.activity.ContactActivity", false, ContactActivity.class);
    }

    @Override public void attach(Linker linker) {
        // The service manager is requested by its type name, which yields an instance. The
        // "members/" key for MenuActivity yields only field injection for the superclass.
        mServiceManager = (Binding<PABServiceManager>) linker.requestBinding("com.selviro.base.PABServiceManager", ContactActivity.class, getClass().getClassLoader());
        supertype = (Binding<MenuActivity>) linker.requestBinding("members/fr.evviro.common.base.MenuActivity"
                , ContactActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mServiceManager);
        injectMembersBindings.add(supertype);
    }

    @Override public ContactActivity get() {
        ContactActivity result = new ContactActivity();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(ContactActivity object) {
        object.mServiceManager = mServiceManager.get();
        supertype.injectMembers(object);
    }
}
