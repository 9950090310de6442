/*
 * Dagger binding that creates and injects MailFragment. attach must run first: it asks the linker
 * for the Bus binding and for BaseFragment's members binding, and getDependencies then reports
 * both as members-injection dependencies. get builds the fragment with its no-argument constructor
 * and hands it to injectMembers.
 */
package fr.evviro.common.fragment.listing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;

import java.util.Set;

import javax.inject.Provider;

public final class MailFragment$$InjectAdapter extends Binding<MailFragment> implements Provider<MailFragment>, MembersInjector<MailFragment> {
  private Binding<Bus> mBus;
  private Binding<BaseFragment> supertype;

  public MailFragment$$InjectAdapter() {
    super("fr.evviro.common.fragment.listing.MailFragment", "members/fr.evviro.common.fragment.listing.MailFragment", false, MailFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", MailFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/fr.evviro.common.base.BaseFragment", MailFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MailFragment get() {
    // No constructor injection: the fragment is built bare and filled only by injectMembers.
    MailFragment result = new MailFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MailFragment object) {
    object.mBus = mBus.get();
    // The superclass members are injected after mBus, through BaseFragment's own members binding.
    supertype.injectMembers(object);
  }

}
