/*
 * Builds LoadJsonDataRequest instances for Dagger. attach resolves the Context binding and a
 * members-only binding for the CLoadJsonDataRequest superclass. get constructs the request with
 * the resolved context and then injects superclass members. The fields are null until attach has
 * run. This adapter sits in the request's own package, so it can call the protected constructor.
 */
package com.selviro.service.request.db;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.service.request.db.CLoadJsonDataRequest;

import java.util.Set;

import javax.inject.Provider;

public final class LoadJsonDataRequest$$InjectAdapter extends Binding<LoadJsonDataRequest> implements Provider<LoadJsonDataRequest>, MembersInjector<LoadJsonDataRequest> {
  private Binding<Context> mContext;
  private Binding<CLoadJsonDataRequest> supertype;

  public LoadJsonDataRequest$$InjectAdapter() {
    super("com.selviro.service.request.db.LoadJsonDataRequest", "members/com.selviro.service.request.db.LoadJsonDataRequest", false, LoadJsonDataRequest.class);
  }

  @Override public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", LoadJsonDataRequest.class, getClass().getClassLoader());
    supertype = (Binding<CLoadJsonDataRequest>) linker.requestBinding("members/fr.evviro.common.service.request.db.CLoadJsonDataRequest", LoadJsonDataRequest.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(mContext);
    // The superclass binding is listed as a members-injection dependency, not a constructor one.
    injectMembersBindings.add(supertype);
  }

  @Override public LoadJsonDataRequest get() {
    LoadJsonDataRequest result = new LoadJsonDataRequest(mContext.get());
    // This fills any injectable members of CLoadJsonDataRequest after the constructor returns.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LoadJsonDataRequest object) {
    supertype.injectMembers(object);
  }
}
