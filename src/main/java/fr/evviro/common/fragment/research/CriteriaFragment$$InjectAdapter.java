/*
 * Fills the injected fields of CriteriaFragment through Dagger's linker. attach must run first and
 * resolves bindings for VehicleResearchManager, Bus and the members of BaseFragment.
 * getDependencies lists all three for the graph. get creates a fragment with the no-argument
 * constructor and calls injectMembers, which sets the two fields before delegating to the
 * BaseFragment binding.
 */
package fr.evviro.common.fragment.research;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.research.VehicleResearchManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection binding for the members of CriteriaFragment.
 */
public final class CriteriaFragment$$InjectAdapter extends Binding<CriteriaFragment> implements Provider<CriteriaFragment>, MembersInjector<CriteriaFragment> {

    private Binding<VehicleResearchManager> mVehicleResearchManager;
    private Binding<Bus> mBus;
    private Binding<BaseFragment> supertype;

    public CriteriaFragment$$InjectAdapter() {
        // The provide key and the members key both name CriteriaFragment; false means each get
        // call builds a new fragment rather than a shared singleton.
        super("fr.evviro.common.fragment.research.CriteriaFragment", "members/fr.evviro.common.fragment.research.CriteriaFragment", false, CriteriaFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding("fr.evviro.common.core.research.VehicleResearchManager", CriteriaFragment.class, getClass().getClassLoader());
        mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", CriteriaFragment.class, getClass().getClassLoader());
        // BaseFragment may inject nothing itself, so the request does not demand injections and is
        // flagged as a library binding.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/fr.evviro.common.base.BaseFragment", CriteriaFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mVehicleResearchManager);
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CriteriaFragment get() {
        CriteriaFragment result = new CriteriaFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CriteriaFragment object) {
        object.mVehicleResearchManager = mVehicleResearchManager.get();
        object.mBus = mBus.get();
        // The field bindings are null before attach, so this throws NullPointerException if called
        // first; parent fields are set after this class's own.
        supertype.injectMembers(object);
    }

}
