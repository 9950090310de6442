/*
 * Dagger binding that fills the two injected manager fields of a ServiceManager. The linker calls
 * attach, which looks up each manager's binding by class name; getDependencies then reports both
 * as members-injection dependencies, and injectMembers copies each binding's instance into the
 * object. attach must run before injectMembers, or the binding fields are still null.
 */
package fr.evviro.common.base;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearchManager;

import java.util.Set;

/**
 * {@link Binding} for {@link fr.evviro.common.base.ServiceManager}.
 */
public final class ServiceManager$$InjectAdapter extends Binding<ServiceManager> implements MembersInjector<ServiceManager> {
  private Binding<CategoryRegistryManager> categoryRegistryManager;
  private Binding<VehicleResearchManager> vehicleResearchManager;

  public ServiceManager$$InjectAdapter() {
    // A null provide key and a "members/" key mean this binding only injects fields into an
    // existing object and never creates one; false marks it as not a singleton.
    super(null, "members/fr.evviro.common.base.ServiceManager", false, fr.evviro.common.base.ServiceManager.class);
  }

  @Override
  public void attach(Linker linker) {
    categoryRegistryManager = (Binding<CategoryRegistryManager>) linker.requestBinding("fr.evviro.common.core.research.CategoryRegistryManager", fr.evviro.common.base.ServiceManager.class, getClass().getClassLoader());
    vehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding("fr.evviro.common.core.research.VehicleResearchManager", fr.evviro.common.base.ServiceManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(categoryRegistryManager);
    injectMembersBindings.add(vehicleResearchManager);
  }

  @Override
  public void injectMembers(ServiceManager object) {
    object.categoryRegistryManager = categoryRegistryManager.get();
    object.vehicleResearchManager = vehicleResearchManager.get();
  }
}
