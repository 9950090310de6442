/*
 * Dagger binding that fills the injected fields of an existing CVehicleSearchActivity. attach must
 * run first to resolve the VehicleResearchManager binding and the MenuActivity members binding.
 * getDependencies reports both to the object graph, and injectMembers then sets the manager field
 * before handing the inherited fields to the superclass binding.
 */
package fr.evviro.common.activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.research.VehicleResearchManager;

import java.util.Set;

/**
 * A {@code Binding<CVehicleSearchActivity>} implementation which satisfies dependencies
 * of this class.
 */
public final class CVehicleSearchActivity$$InjectAdapter extends Binding<CVehicleSearchActivity> implements MembersInjector<CVehicleSearchActivity> {
    private Binding<VehicleResearchManager> mVehicleResearchManager;
    private Binding<MenuActivity> supertype;

    public CVehicleSearchActivity$$InjectAdapter() {
        // The provide key is null and only a members key is given, so this binding injects fields
        // into an activity the system already created instead of constructing one; the false
        // argument marks it as not a singleton.
        super(null, "members/fr.evviro.common.activity.CVehicleSearchActivity", false, CVehicleSearchActivity.class);
    }

    /**
     * Links against dependencies.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding("fr.evviro.common.core.research.VehicleResearchManager", CVehicleSearchActivity.class, getClass().getClassLoader());
        // Requests the superclass by its members key, so the fields declared on MenuActivity are
        // injected through that binding.
        supertype = (Binding<MenuActivity>) linker.requestBinding("members/fr.evviro.common.base.MenuActivity", CVehicleSearchActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Lists dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mVehicleResearchManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Injects properties specified by this class.
     */
    @Override
    public void injectMembers(CVehicleSearchActivity object) {
        object.mVehicleResearchManager = mVehicleResearchManager.get();
        // The activity's own field is set first, then the superclass binding fills the inherited
        // fields on the same object.
        supertype.injectMembers(object);
    }

}
