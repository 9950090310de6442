/*
 * Creates NumericInputFragment instances and fills their injected fields for Dagger. attach
 * resolves bindings for the bus, the vehicle research manager, the input method manager and the
 * superclass members, and must run before get or injectMembers, which read those stored bindings.
 * get calls the no-arg constructor and then injectMembers, which sets the three fields and finally
 * delegates the inherited ones to the superclass binding.
 */
package fr.evviro.common.fragment.research;

import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.research.VehicleResearchManager;

import java.util.Set;

import javax.inject.Provider;

public final class NumericInputFragment$$InjectAdapter extends Binding<NumericInputFragment>
        implements Provider<NumericInputFragment>, MembersInjector<NumericInputFragment> {
    private Binding<Bus> mBus;
    private Binding<VehicleResearchManager> mVehicleResearchManager;
    private Binding<InputMethodManager> mInputMethodManager;
    private Binding<AbstractCriteriaAnswerFragment> supertype;

    public NumericInputFragment$$InjectAdapter() {
        // Not a singleton: each call to get returns a new fragment.
        super("fr.evviro.common.fragment.research.NumericInputFragment", "members/fr.evviro.common.fragment.research.NumericInputFragment", false,
                NumericInputFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", NumericInputFragment.class, getClass().getClassLoader());
        mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding(
                "fr.evviro.common.core.research.VehicleResearchManager", NumericInputFragment.class, getClass().getClassLoader());
        mInputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", NumericInputFragment.class,
                getClass().getClassLoader());
        // The members/ key requests field injection only, not construction, for the superclass.
        supertype = (Binding<AbstractCriteriaAnswerFragment>) linker.requestBinding(
                "members/fr.evviro.common.fragment.research.AbstractCriteriaAnswerFragment", NumericInputFragment.class, getClass().getClassLoader(),
                false, true);
    }

    /**
     * Adds injectable members to {@code injectMembersBindings}. Dagger will
     * inject their dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are member-injection dependencies; nothing is added to getBindings, since
        // constructing the fragment needs no injected values.
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(mVehicleResearchManager);
        injectMembersBindings.add(mInputMethodManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public NumericInputFragment get() {
        NumericInputFragment result = new NumericInputFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(NumericInputFragment object) {
        object.mBus = mBus.get();
        object.mVehicleResearchManager = mVehicleResearchManager.get();
        object.mInputMethodManager = mInputMethodManager.get();
        // Subclass fields are set before the superclass binding runs.
        supertype.injectMembers(object);
    }

}
