/*
 * Connects ShareAppActivity to Dagger's object graph. attach resolves the service-manager binding
 * and the superclass member injector, getDependencies lists both as field dependencies, and get
 * creates the activity and then fills it through injectMembers. get and injectMembers depend on
 * attach having run first, since they read its fields.
 */
package com.selviro.activity;

import com.selviro.base.PABServiceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.activity.CShareAppActivity;

import java.util.Set;

import javax.inject.Provider;

public final class ShareAppActivity$$InjectAdapter extends Binding<ShareAppActivity> implements Provider<ShareAppActivity>, MembersInjector<ShareAppActivity> {
  private Binding<PABServiceManager> mServiceManager;
  private Binding<CShareAppActivity> supertype;

  public ShareAppActivity$$InjectAdapter() {
    super("com.selviro.activity.ShareAppActivity", "members/com.selviro.activity.ShareAppActivity", false, ShareAppActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mServiceManager = (Binding<PABServiceManager>) linker.requestBinding("com.selviro.base.PABServiceManager", ShareAppActivity.class, getClass().getClassLoader());
    // Requesting the "members/" key of CShareAppActivity returns an injector for the inherited
    // fields, not a provider of the superclass.
    supertype = (Binding<CShareAppActivity>) linker.requestBinding("members/fr.evviro.common.activity.CShareAppActivity", ShareAppActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShareAppActivity get() {
    ShareAppActivity result = new ShareAppActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShareAppActivity object) {
    object.mServiceManager = mServiceManager.get();
    // The subclass field is assigned before the superclass's injector runs.
    supertype.injectMembers(object);
  }

}
