/*
 * Provides PABServiceManager instances to the Dagger 1 graph through constructor injection. attach
 * must run first to resolve the BoatService and CriteriaService bindings and the members binding
 * of ServiceManager. getDependencies puts the two services among the get-time needs because the
 * constructor takes them, and puts the supertype among the member-injection needs. get calls the
 * constructor with both resolved services and then runs injectMembers. injectMembers fills only
 * the fields declared by the superclass.
 */
package com.selviro.base;

import com.selviro.service.business.BoatService;
import com.selviro.service.business.CriteriaService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.ServiceManager;

import java.util.Set;

import javax.inject.Provider;

public final class PABServiceManager$$InjectAdapter extends Binding<PABServiceManager> implements Provider<PABServiceManager>, MembersInjector<PABServiceManager> {
  private Binding<BoatService> mVehicleService;
  private Binding<CriteriaService> mCriteriaService;
  private Binding<ServiceManager> supertype;

  public PABServiceManager$$InjectAdapter() {
    // The false flag means no singleton at this level: each get builds a new manager with newly
    // fetched services.
    super("com.selviro.base.PABServiceManager", "members/com.selviro.base.PABServiceManager", false, PABServiceManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mVehicleService = (Binding<BoatService>) linker.requestBinding("com.selviro.service.business.BoatService", PABServiceManager.class, getClass().getClassLoader());
    mCriteriaService = (Binding<CriteriaService>) linker.requestBinding("com.selviro.service.business.CriteriaService", PABServiceManager.class, getClass().getClassLoader());
    // The superclass binding is requested as members only and may have no injectable fields.
    supertype = (Binding<ServiceManager>) linker.requestBinding("members/fr.evviro.common.base.ServiceManager", PABServiceManager.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(mVehicleService);
    getBindings.add(mCriteriaService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PABServiceManager get() {
    // Constructor arguments come first, then field injection, so superclass fields are set only
    // after the services are stored.
    PABServiceManager result = new PABServiceManager(mVehicleService.get(), mCriteriaService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PABServiceManager object) {
    supertype.injectMembers(object);
  }

}
