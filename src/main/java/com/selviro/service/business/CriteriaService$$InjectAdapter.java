/*
 * Builds CriteriaService instances for Dagger. attach resolves bindings for Bus, Context and
 * VehicleResearchManager, plus a members-only binding for the CCriteriaService superclass. get
 * reads all three bindings in the constructor's parameter order and then injects superclass
 * members. Because the binding fields are set only in attach, get and injectMembers must run after
 * linking.
 */
package com.selviro.service.business;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.service.business.CCriteriaService;

import java.util.Set;

import javax.inject.Provider;

public final class CriteriaService$$InjectAdapter extends Binding<CriteriaService> implements Provider<CriteriaService>, MembersInjector<CriteriaService> {
  private Binding<Bus> mBus;
  private Binding<Context> mContext;
  private Binding<VehicleResearchManager> mVehicleResearchManager;
  private Binding<CCriteriaService> supertype;

  public CriteriaService$$InjectAdapter() {
    super("com.selviro.service.business.CriteriaService", "members/com.selviro.service.business.CriteriaService", false, CriteriaService.class);
  }

  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", CriteriaService.class, getClass().getClassLoader());
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", CriteriaService.class, getClass().getClassLoader());
    // This third binding exists only because the CriteriaService constructor takes a
    // VehicleResearchManager that its superclass constructor does not.
    mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding("fr.evviro.common.core.research.VehicleResearchManager", CriteriaService.class, getClass().getClassLoader());
    supertype = (Binding<CCriteriaService>) linker.requestBinding("members/fr.evviro.common.service.business.CCriteriaService", CriteriaService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * The three constructor dependencies and the superclass members dependency are reported in
   * separate sets.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(mBus);
    getBindings.add(mContext);
    getBindings.add(mVehicleResearchManager);
    injectMembersBindings.add(supertype);
  }

  @Override public CriteriaService get() {
    // The argument order must match the constructor's signature: bus, context, then research
    // manager.
    CriteriaService result = new CriteriaService(mBus.get(), mContext.get(), mVehicleResearchManager.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CriteriaService object) {
    // Members injection is delegated entirely to the superclass binding.
    supertype.injectMembers(object);
  }
}
