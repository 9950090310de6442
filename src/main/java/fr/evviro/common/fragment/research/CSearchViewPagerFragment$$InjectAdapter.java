/*
 * Injects a CSearchViewPagerFragment's bus, research manager, category registry and page fragment
 * manager fields, and then the fields that BaseFragment declares. attach must run before
 * getDependencies or injectMembers, because both of those use the five bindings that attach looks
 * up by key. getDependencies reports all five bindings as member-injection dependencies and none
 * as provision dependencies. injectMembers fills each field from its binding's get() and then
 * hands the same object to the BaseFragment binding.
 */
package fr.evviro.common.fragment.research;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearchManager;

import java.util.Set;

/**
 * A compile-time generated binding for {@code CSearchViewPagerFragment},
 * used internally by Dagger to inject its members without reflection.
 */
public final class CSearchViewPagerFragment$$InjectAdapter extends Binding<CSearchViewPagerFragment> implements MembersInjector<CSearchViewPagerFragment> {
  private Binding<Bus> mBus;
  private Binding<VehicleResearchManager> mVehicleResearchManager;
  private Binding<CategoryRegistryManager> mCategoryRegistry;
  private Binding<ViewPagerFragmentManager> mViewPagerFragmentManager;
  private Binding<BaseFragment> supertype;

  public CSearchViewPagerFragment$$InjectAdapter() {
    // A null provide key with only a members key means this binding fills the fields of a fragment
    // that already exists rather than creating one; false marks it as not a singleton.
    super(null, "members/fr.evviro.common.fragment.research.CSearchViewPagerFragment", false, CSearchViewPagerFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is a fully qualified type name, so it must match the key under which the graph
    // provides that type.
    mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", CSearchViewPagerFragment.class, getClass().getClassLoader());
    mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding("fr.evviro.common.core.research.VehicleResearchManager", CSearchViewPagerFragment.class, getClass().getClassLoader());
    mCategoryRegistry = (Binding<CategoryRegistryManager>) linker.requestBinding("fr.evviro.common.core.research.CategoryRegistryManager", CSearchViewPagerFragment.class, getClass().getClassLoader());
    mViewPagerFragmentManager = (Binding<ViewPagerFragmentManager>) linker.requestBinding("fr.evviro.common.fragment.research.ViewPagerFragmentManager", CSearchViewPagerFragment.class, getClass().getClassLoader());
    // The members/ prefix asks for BaseFragment's field-injection binding rather than for a
    // provider of BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/fr.evviro.common.base.BaseFragment", CSearchViewPagerFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mVehicleResearchManager);
    injectMembersBindings.add(mCategoryRegistry);
    injectMembersBindings.add(mViewPagerFragmentManager);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(CSearchViewPagerFragment object) {
    object.mBus = mBus.get();
    object.mVehicleResearchManager = mVehicleResearchManager.get();
    object.mCategoryRegistry = mCategoryRegistry.get();
    object.mViewPagerFragmentManager = mViewPagerFragmentManager.get();
    // The superclass binding runs last, after this class's four fields are already set.
    supertype.injectMembers(object);
  }

}
