/*
 * Builds BoatService instances for Dagger from resolved bindings. attach fetches bindings for Bus
 * and Context, plus a members-only binding for the CVehicleService superclass. get passes the
 * first two to the constructor and then runs members injection through that superclass binding.
 * The fields stay null until attach has run, so get and injectMembers depend on attach being
 * called first.
 */
package com.selviro.service.business;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.Bus;
import fr.evviro.common.service.business.CVehicleService;

import java.util.Set;

import javax.inject.Provider;

public final class BoatService$$InjectAdapter extends Binding<BoatService> implements Provider<BoatService>, MembersInjector<BoatService> {
  private Binding<Bus> mBus;
  private Binding<Context> mContext;
  private Binding<CVehicleService> supertype;

  public BoatService$$InjectAdapter() {
    super("com.selviro.service.business.BoatService", "members/com.selviro.service.business.BoatService", false, BoatService.class);
  }

  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", BoatService.class, getClass().getClassLoader());
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", BoatService.class, getClass().getClassLoader());
    supertype = (Binding<CVehicleService>) linker.requestBinding("members/fr.evviro.common.service.business.CVehicleService", BoatService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into getBindings and the superclass binding goes into
   * injectMembersBindings, so the graph can check both kinds of dependency separately.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(mBus);
    getBindings.add(mContext);
    injectMembersBindings.add(supertype);
  }

  @Override public BoatService get() {
    BoatService result = new BoatService(mBus.get(), mContext.get());
    // Construction only fills the constructor arguments, so this step is what populates the
    // injectable members declared in CVehicleService.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BoatService object) {
    supertype.injectMembers(object);
  }
}
