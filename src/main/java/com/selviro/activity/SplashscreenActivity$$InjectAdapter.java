/*
 * Connects SplashscreenActivity to Dagger's object graph through three bindings: the two loader
 * requests and the member injector of CSplashscreenActivity. attach resolves them, getDependencies
 * reports all three as member dependencies, and get creates the activity and fills it through
 * injectMembers. attach must come first, because the other methods read the fields it sets.
 */
package com.selviro.activity;

import com.selviro.service.request.db.LoadJsonDataRequest;
import com.selviro.service.request.db.LoadManagersRequest;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.activity.CSplashscreenActivity;

import java.util.Set;

import javax.inject.Provider;

public final class SplashscreenActivity$$InjectAdapter extends Binding<SplashscreenActivity> implements Provider<SplashscreenActivity>, MembersInjector<SplashscreenActivity> {
  private Binding<LoadJsonDataRequest> mLoadJsonDataRequest;
  private Binding<LoadManagersRequest> mLoadManagersRequest;
  private Binding<CSplashscreenActivity> supertype;

  public SplashscreenActivity$$InjectAdapter() {
    super("com.selviro.activity.SplashscreenActivity", "members/com.selviro.activity.SplashscreenActivity", false, SplashscreenActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Both requests are looked up by their fully qualified class names as plain keys, so each is
    // resolved as a provided value.
    mLoadJsonDataRequest = (Binding<LoadJsonDataRequest>) linker.requestBinding("com.selviro.service.request.db.LoadJsonDataRequest", SplashscreenActivity.class, getClass().getClassLoader());
    mLoadManagersRequest = (Binding<LoadManagersRequest>) linker.requestBinding("com.selviro.service.request.db.LoadManagersRequest", SplashscreenActivity.class, getClass().getClassLoader());
    // The "members/" key gives the injector for fields declared in CSplashscreenActivity.
    supertype = (Binding<CSplashscreenActivity>) linker.requestBinding("members/fr.evviro.common.activity.CSplashscreenActivity", SplashscreenActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mLoadJsonDataRequest);
    injectMembersBindings.add(mLoadManagersRequest);
    // All three bindings are member dependencies, because nothing here is passed to a constructor.
    injectMembersBindings.add(supertype);
  }

  @Override
  public SplashscreenActivity get() {
    SplashscreenActivity result = new SplashscreenActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SplashscreenActivity object) {
    // Each get() call on a binding supplies the value for one field; the superclass fields are
    // filled only after both are set.
    object.mLoadJsonDataRequest = mLoadJsonDataRequest.get();
    object.mLoadManagersRequest = mLoadManagersRequest.get();
    supertype.injectMembers(object);
  }

}
