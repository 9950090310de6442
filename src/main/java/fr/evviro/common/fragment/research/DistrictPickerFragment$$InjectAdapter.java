/*
 * Supplies DistrictPickerFragment instances and fills their injected fields for Dagger. attach
 * must run first: it looks up bindings for the bus, the vehicle research manager, the input method
 * manager and the superclass members, and stores them in fields that get, injectMembers and
 * getDependencies then read. get builds a fragment with its no-arg constructor and hands it to
 * injectMembers, which assigns the three fields and then lets the superclass binding inject the
 * inherited ones.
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

public final class DistrictPickerFragment$$InjectAdapter extends Binding<DistrictPickerFragment>
        implements Provider<DistrictPickerFragment>, MembersInjector<DistrictPickerFragment> {
    private Binding<Bus> mBus;
    private Binding<VehicleResearchManager> mVehicleResearchManager;
    private Binding<InputMethodManager> mInputMethodManager;
    private Binding<AbstractCriteriaAnswerFragment> supertype;

    public DistrictPickerFragment$$InjectAdapter() {
        // The provide key and the members key (prefixed members/) name the same class, and false
        // marks the binding as not a singleton, so each call to get builds a new fragment.
        super("fr.evviro.common.fragment.research.DistrictPickerFragment", "members/fr.evviro.common.fragment.research.DistrictPickerFragment", false,
                DistrictPickerFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        mInputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager",
                DistrictPickerFragment.class, getClass().getClassLoader());
        mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", DistrictPickerFragment.class, getClass().getClassLoader());
        mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding(
                "fr.evviro.common.core.research.VehicleResearchManager", DistrictPickerFragment.class, getClass().getClassLoader());
        // Asks for the superclass's members-only key so that its inherited @Inject fields are
        // filled after this class's own.
        supertype = (Binding<AbstractCriteriaAnswerFragment>) linker.requestBinding(
                "members/fr.evviro.common.fragment.research.AbstractCriteriaAnswerFragment", DistrictPickerFragment.class, getClass().getClassLoader(),
                false, true);
    }

    /**
     * Adds injectable members to {@code injectMembersBindings}. Dagger will
     * inject their dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mInputMethodManager);
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(mVehicleResearchManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DistrictPickerFragment get() {
        DistrictPickerFragment result = new DistrictPickerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DistrictPickerFragment object) {
        object.mInputMethodManager = mInputMethodManager.get();
        object.mBus = mBus.get();
        object.mVehicleResearchManager = mVehicleResearchManager.get();
        // Runs after the three assignments; calling injectMembers before attach fails because the
        // binding fields are still null.
        supertype.injectMembers(object);
    }

}
