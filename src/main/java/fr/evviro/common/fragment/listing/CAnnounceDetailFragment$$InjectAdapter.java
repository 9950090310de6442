/*
 * Fills the @Inject fields of CAnnounceDetailFragment through Dagger's linker. attach resolves the
 * Bus and StatTrackerHelper bindings, plus the members binding of BaseFragment, and must run
 * before injectMembers, which reads all three. getDependencies reports the same three bindings, so
 * the graph can check and link them.
 */
package fr.evviro.common.fragment.listing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.track.StatTrackerHelper;

import java.util.Set;

public final class CAnnounceDetailFragment$$InjectAdapter extends Binding<CAnnounceDetailFragment> implements MembersInjector<CAnnounceDetailFragment> {
  private Binding<Bus> mBus;
  private Binding<StatTrackerHelper> mStatTrackerHelper;
  private Binding<BaseFragment> supertype;

  public CAnnounceDetailFragment$$InjectAdapter() {
    // A null provide key with a members key makes this binding inject fields into existing
    // instances only, never construct them, and the false marks it as not a singleton.
    super(null, "members/fr.evviro.common.fragment.listing.CAnnounceDetailFragment", false, CAnnounceDetailFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", CAnnounceDetailFragment.class, getClass().getClassLoader());
    mStatTrackerHelper = (Binding<StatTrackerHelper>) linker.requestBinding("fr.evviro.common.track.StatTrackerHelper", CAnnounceDetailFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so BaseFragment's own injected fields get
    // filled for this subclass too.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/fr.evviro.common.base.BaseFragment", CAnnounceDetailFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mStatTrackerHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(CAnnounceDetailFragment object) {
    object.mBus = mBus.get();
    object.mStatTrackerHelper = mStatTrackerHelper.get();
    // This class's fields are set first, then injection is handed to the superclass binding.
    supertype.injectMembers(object);
  }

}
