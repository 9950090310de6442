/*
 * Builds LoadManagersRequest instances for Dagger. attach resolves bindings for Context,
 * CategoryRegistryManager and VehicleResearchManager, plus a members-only binding for
 * CLoadManagersRequest. get reads the three bindings in constructor order, builds the request and
 * then injects superclass members. The fields are set only in attach, so get and injectMembers
 * depend on linking having happened first.
 */
package com.selviro.service.request.db;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.service.request.db.CLoadManagersRequest;

import java.util.Set;

import javax.inject.Provider;

public final class LoadManagersRequest$$InjectAdapter extends Binding<LoadManagersRequest> implements Provider<LoadManagersRequest>, MembersInjector<LoadManagersRequest> {
  private Binding<Context> mContext;
  private Binding<CategoryRegistryManager> mCategoryRegistry;
  private Binding<VehicleResearchManager> mVehicleResearchManager;
  private Binding<CLoadManagersRequest> supertype;

  public LoadManagersRequest$$InjectAdapter() {
    super("com.selviro.service.request.db.LoadManagersRequest", "members/com.selviro.service.request.db.LoadManagersRequest", false, LoadManagersRequest.class);
  }

  @Override public void attach(Linker linker) {
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", LoadManagersRequest.class, getClass().getClassLoader());
    mCategoryRegistry = (Binding<CategoryRegistryManager>) linker.requestBinding("fr.evviro.common.core.research.CategoryRegistryManager", LoadManagersRequest.class, getClass().getClassLoader());
    mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding("fr.evviro.common.core.research.VehicleResearchManager", LoadManagersRequest.class, getClass().getClassLoader());
    // The superclass is requested under its members key, so only its injectable fields are handled
    // here, not its construction.
    supertype = (Binding<CLoadManagersRequest>) linker.requestBinding("members/fr.evviro.common.service.request.db.CLoadManagersRequest", LoadManagersRequest.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All three constructor arguments are reported as get dependencies, and the superclass binding
   * is reported as a members dependency.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(mContext);
    getBindings.add(mCategoryRegistry);
    getBindings.add(mVehicleResearchManager);
    injectMembersBindings.add(supertype);
  }

  @Override public LoadManagersRequest get() {
    // The argument order matches the constructor: context, category registry, research manager.
    LoadManagersRequest result = new LoadManagersRequest(mContext.get(), mCategoryRegistry.get(), mVehicleResearchManager.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LoadManagersRequest object) {
    // Members injection goes straight to the superclass binding, because this class adds no
    // injectable fields of its own.
    supertype.injectMembers(object);
  }
}
