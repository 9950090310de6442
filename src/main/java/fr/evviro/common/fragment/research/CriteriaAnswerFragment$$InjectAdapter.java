/*
 * Fills the injected fields of CriteriaAnswerFragment through Dagger's linker. attach must run
 * first and resolves bindings for Bus, VehicleResearchManager and the members of
 * AbstractCriteriaAnswerFragment. getDependencies reports those three bindings to the graph. get
 * builds a fragment with its no-argument constructor and passes it to injectMembers, which sets
 * both fields and then hands the object to the parent class binding.
 */
package fr.evviro.common.fragment.research;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.research.VehicleResearchManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection binding for the members of CriteriaAnswerFragment.
 */
public final class CriteriaAnswerFragment$$InjectAdapter extends Binding<CriteriaAnswerFragment> implements Provider<CriteriaAnswerFragment>, MembersInjector<CriteriaAnswerFragment> {

    private Binding<Bus> mBus;
    private Binding<VehicleResearchManager> mVehicleResearchManager;
    private Binding<AbstractCriteriaAnswerFragment> supertype;

    public CriteriaAnswerFragment$$InjectAdapter() {
        // The first key names the provided type and the second the members-injection key; false
        // marks the binding as not a singleton.
        super("fr.evviro.common.fragment.research.CriteriaAnswerFragment", "members/fr.evviro.common.fragment.research.CriteriaAnswerFragment", false, CriteriaAnswerFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", CriteriaAnswerFragment.class, getClass().getClassLoader());
        mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding("fr.evviro.common.core.research.VehicleResearchManager", CriteriaAnswerFragment.class, getClass().getClassLoader());
        // The parent may have no injected members of its own, so this request does not demand
        // injections and is flagged as a library binding.
        supertype = (Binding<AbstractCriteriaAnswerFragment>) linker.requestBinding("members/fr.evviro.common.fragment.research.AbstractCriteriaAnswerFragment", CriteriaAnswerFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(mVehicleResearchManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CriteriaAnswerFragment get() {
        CriteriaAnswerFragment result = new CriteriaAnswerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CriteriaAnswerFragment object) {
        object.mBus = mBus.get();
        object.mVehicleResearchManager = mVehicleResearchManager.get();
        // Each field binding stays null until attach has run, so calling this earlier throws
        // NullPointerException; parent fields are filled after this class's own.
        supertype.injectMembers(object);
    }

}
