/*
 * Fills the injected fields of the abstract vehicle listing fragment using Dagger's generated
 * binding model. attach resolves a binding for Bus, for StatTrackerHelper and for BaseFragment's
 * members, getDependencies reports all three as member dependencies, and injectMembers copies
 * their values into the fragment. attach must run before injectMembers, because the binding fields
 * stay null until then.
 */
package fr.evviro.common.fragment.listing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.track.StatTrackerHelper;

import java.util.Set;

/**
 * Dagger adapter for class {@link CVehicleListingFragment}.
 */
public final class CVehicleListingFragment$$InjectAdapter extends Binding<CVehicleListingFragment>
        implements MembersInjector<CVehicleListingFragment> {
    private Binding<Bus> mBus;
    private Binding<StatTrackerHelper> mStatTrackerHelper;

    private Binding<BaseFragment> supertype;

    public CVehicleListingFragment$$InjectAdapter() {
        // The provide key is null and the class does not implement Provider, so this adapter can
        // only inject an existing instance and never creates a listing fragment itself.
        super(null, "members/fr.evviro.common.fragment.listing.CVehicleListingFragment", false, CVehicleListingFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", CVehicleListingFragment.class, getClass().getClassLoader());
        mStatTrackerHelper = (Binding<StatTrackerHelper>) linker.requestBinding("fr.evviro.common.track.StatTrackerHelper", CVehicleListingFragment.class, getClass().getClassLoader());
        // Requests BaseFragment's members binding so that the superclass's own injected fields are
        // filled through the same injection pass.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/fr.evviro.common.base.BaseFragment", CVehicleListingFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(mStatTrackerHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(CVehicleListingFragment object) {
        object.mBus = mBus.get();
        object.mStatTrackerHelper = mStatTrackerHelper.get();
        // The superclass injection runs after this class's two fields are set.
        supertype.injectMembers(object);
    }
}
