/*
 * Fills the @Inject Bus field of CAnnounceDetailPagerFragment through Dagger's linker. attach
 * resolves the Bus binding and BaseFragment's members binding, and getDependencies reports both.
 * injectMembers sets the bus and then lets the superclass binding fill BaseFragment's fields, so
 * attach must come first.
 */
package fr.evviro.common.fragment.listing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;

import java.util.Set;

public final class CAnnounceDetailPagerFragment$$InjectAdapter extends Binding<CAnnounceDetailPagerFragment> implements MembersInjector<CAnnounceDetailPagerFragment> {
  private Binding<Bus> mBus;
  private Binding<BaseFragment> supertype;

  public CAnnounceDetailPagerFragment$$InjectAdapter() {
    // A null provide key means this binding only injects fields into existing instances and never
    // creates them, and it is not a singleton.
    super(null, "members/fr.evviro.common.fragment.listing.CAnnounceDetailPagerFragment", false, CAnnounceDetailPagerFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", CAnnounceDetailPagerFragment.class, getClass().getClassLoader());
    // Requested by members key so the superclass's injected fields are filled for this subclass.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/fr.evviro.common.base.BaseFragment", CAnnounceDetailPagerFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(CAnnounceDetailPagerFragment object) {
    object.mBus = mBus.get();
    // This class's field is set before the superclass's fields.
    supertype.injectMembers(object);
  }

}
