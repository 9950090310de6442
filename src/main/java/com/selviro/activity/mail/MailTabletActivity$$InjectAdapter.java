/*
 * Creates and injects MailTabletActivity instances for the Dagger 1 object graph. attach resolves
 * two bindings, one for PABServiceManager and one for the members of CMailTabletActivity.
 * getDependencies lists both as member-injection needs only, because the activity is built with a
 * no-argument constructor. get constructs a fresh activity and passes it to injectMembers.
 * injectMembers assigns the subclass field first and then lets the parent's binding inject the
 * fields it declares.
 */
package com.selviro.activity.mail;

import com.selviro.base.PABServiceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.activity.mail.CMailTabletActivity;

import java.util.Set;

import javax.inject.Provider;

public final class MailTabletActivity$$InjectAdapter extends Binding<MailTabletActivity> implements Provider<MailTabletActivity>, MembersInjector<MailTabletActivity> {
  private Binding<PABServiceManager> mServiceManager;
  private Binding<CMailTabletActivity> supertype;

  public MailTabletActivity$$InjectAdapter() {
    // Not a singleton: each get builds a new tablet activity.
    super("com.selviro.activity.mail.MailTabletActivity", "members/com.selviro.activity.mail.MailTabletActivity", false, MailTabletActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mServiceManager = (Binding<PABServiceManager>) linker.requestBinding("com.selviro.base.PABServiceManager", MailTabletActivity.class, getClass().getClassLoader());
    // The superclass is requested as a members binding, with flags allowing it to lack injectable
    // fields and to come from a library.
    supertype = (Binding<CMailTabletActivity>) linker.requestBinding("members/fr.evviro.common.activity.mail.CMailTabletActivity", MailTabletActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MailTabletActivity get() {
    MailTabletActivity result = new MailTabletActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MailTabletActivity object) {
    // Fails if attach has not yet resolved the bindings.
    object.mServiceManager = mServiceManager.get();
    supertype.injectMembers(object);
  }

}
