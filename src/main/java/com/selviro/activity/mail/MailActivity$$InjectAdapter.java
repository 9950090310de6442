/*
 * Builds MailActivity instances for the Dagger 1 object graph and injects their fields. attach
 * must run first: it resolves the PABServiceManager binding and the superclass members binding,
 * and getDependencies reports both only as member-injection needs. get creates the activity with
 * its no-argument constructor and hands it to injectMembers. injectMembers sets this class's own
 * field, then lets CMailActivity's binding fill the inherited fields.
 */
package com.selviro.activity.mail;

import com.selviro.base.PABServiceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.activity.mail.CMailActivity;

import java.util.Set;

import javax.inject.Provider;

public final class MailActivity$$InjectAdapter extends Binding<MailActivity> implements Provider<MailActivity>, MembersInjector<MailActivity> {
  private Binding<PABServiceManager> mServiceManager;
  private Binding<CMailActivity> supertype;

  public MailActivity$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new
    // activity.
    super("com.selviro.activity.mail.MailActivity", "members/com.selviro.activity.mail.MailActivity", false, MailActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mServiceManager = (Binding<PABServiceManager>) linker.requestBinding("com.selviro.base.PABServiceManager", MailActivity.class, getClass().getClassLoader());
    // A members-only binding of the superclass; the two trailing flags let it have no injectable
    // fields and be supplied by a library.
    supertype = (Binding<CMailActivity>) linker.requestBinding("members/fr.evviro.common.activity.mail.CMailActivity", MailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MailActivity get() {
    MailActivity result = new MailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MailActivity object) {
    // Both bindings stay null until attach has run, so calling this earlier fails.
    object.mServiceManager = mServiceManager.get();
    supertype.injectMembers(object);
  }

}
