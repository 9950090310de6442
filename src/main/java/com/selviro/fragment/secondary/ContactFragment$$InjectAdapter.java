package com.selviro.fragment.secondary;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from the generated Dagger module to the class members.
 *
 * You should not use this class directly.
 */
public final class ContactFragment$$InjectAdapter extends Binding<ContactFragment> implements Provider<ContactFragment>, MembersInjector<ContactFragment> {
  private Binding<Bus> mBus;
  private Binding<BaseFragment> supertype;

  public ContactFragment$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get() returns a new fragment.
    super("com.selviro.fragment.secondary.ContactFragment", "members/com.selviro.fragment.secondary.ContactFragment", false, ContactFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Matches the single @Inject field of ContactFragment. Keep it in step with getDependencies
    // and injectMembers.
    mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", ContactFragment.class, getClass().getClassLoader());
    // The first flag lets BaseFragment have no injectable members of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/fr.evviro.common.base.BaseFragment", ContactFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ContactFragment get() {
    ContactFragment result = new ContactFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ContactFragment object) {
    // This class's own field is set first, then the superclass members are injected.
    object.mBus = mBus.get();
    supertype.injectMembers(object);
  }

}
