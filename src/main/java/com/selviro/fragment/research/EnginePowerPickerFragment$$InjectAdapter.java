/*
 * Builds EnginePowerPickerFragment instances for Dagger and fills their injected fields. attach
 * must run first: it asks the linker for the bindings of the bus, the vehicle research manager,
 * the input method manager and the members binding of AbstractCriteriaAnswerFragment, and every
 * field stays null until then. getDependencies reports these four bindings to the graph. get
 * creates a fragment with the no-argument constructor and passes it to injectMembers, which sets
 * this class's three fields and then hands the object to the superclass binding.
 */
package com.selviro.fragment.research;

import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.fragment.research.AbstractCriteriaAnswerFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from the generated Dagger module to the class members.
 *
 * You should not use this class directly.
 */
public final class EnginePowerPickerFragment$$InjectAdapter extends Binding<EnginePowerPickerFragment> implements Provider<EnginePowerPickerFragment>, MembersInjector<EnginePowerPickerFragment> {
  private Binding<Bus> mBus;
  private Binding<VehicleResearchManager> mVehicleResearchManager;
  private Binding<InputMethodManager> mInputMethodManager;
  private Binding<AbstractCriteriaAnswerFragment> supertype;

  public EnginePowerPickerFragment$$InjectAdapter() {
    // Registers the adapter under both the plain class key and the members/ key, so the linker can
    // find it for a full instance request or for a field-only request.
    super("com.selviro.fragment.research.EnginePowerPickerFragment", "members/com.selviro.fragment.research.EnginePowerPickerFragment", false, EnginePowerPickerFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", EnginePowerPickerFragment.class, getClass().getClassLoader());
    mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding("fr.evviro.common.core.research.VehicleResearchManager", EnginePowerPickerFragment.class, getClass().getClassLoader());
    mInputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", EnginePowerPickerFragment.class, getClass().getClassLoader());
    // The members/ key asks only for the superclass's field injection, not for a way to construct
    // it, which is all injectMembers needs from it.
    supertype = (Binding<AbstractCriteriaAnswerFragment>) linker.requestBinding("members/fr.evviro.common.fragment.research.AbstractCriteriaAnswerFragment", EnginePowerPickerFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and getBindings stays empty, because get uses a constructor
    // that takes no injected arguments.
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mVehicleResearchManager);
    injectMembersBindings.add(mInputMethodManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EnginePowerPickerFragment get() {
    EnginePowerPickerFragment result = new EnginePowerPickerFragment();
    // Injection happens here on a new object, so every call to get returns a separate fragment
    // with its own field values.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EnginePowerPickerFragment object) {
    object.mBus = mBus.get();
    object.mVehicleResearchManager = mVehicleResearchManager.get();
    object.mInputMethodManager = mInputMethodManager.get();
    // The superclass fields are injected after this class's own three fields, on the same object.
    supertype.injectMembers(object);
  }

}
