/*
 * Dagger members-injection binding that fills the injected fields of CVehicleListingActivity. The
 * linker calls attach, which requests the field bindings and the MenuActivity members binding;
 * getDependencies reports them to the linker; injectMembers then reads from them, so attach must
 * run first or the binding fields are still null.
 */
package fr.evviro.common.activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.track.StatTrackerHelper;

import java.util.Set;

/**
 * A {@link Binding} for injecting members fields for implementations of {@link CVehicleListingActivity}.
 *
 */
public final class CVehicleListingActivity$$InjectAdapter extends Binding<CVehicleListingActivity>
		implements MembersInjector<CVehicleListingActivity> {
	private Binding<VehicleResearchManager> mVehicleResearchManager;
	private Binding<StatTrackerHelper> mStatTrackerHelper;
	private Binding<MenuActivity> supertype;

	/**
	 * Default constructor with all {@link Binding} that must be injected into every concrete subclass of {@link CVehicleListingActivity}.
	 */
	public CVehicleListingActivity$$InjectAdapter() {
		// A null provides key means this binding only injects members into an existing activity
		// and never constructs one.
		super(null, "members/" + "fr.evviro.common.activity.CVehicleListingActivity", NOT_SINGLETON, CVehicleListingActivity.class);
	}

	@Override
	public void attach(Linker linker) {
		mVehicleResearchManager = (Binding<VehicleResearchManager>) linker.requestBinding("fr.evviro.common.core.research.VehicleResearchManager", CVehicleListingActivity.class, getClass()
				.getClassLoader());
		mStatTrackerHelper = (Binding<StatTrackerHelper>) linker.requestBinding("fr.evviro.common.track.StatTrackerHelper", CVehicleListingActivity.class, getClass().getClassLoader());
		// The false flag lets MenuActivity have no injected members of its own without failing the
		// link.
		supertype = (Binding<MenuActivity>) linker.requestBinding("members/" + "fr.evviro.common.base.MenuActivity", CVehicleListingActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mVehicleResearchManager);
		injectMembersBindings.add(mStatTrackerHelper);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(CVehicleListingActivity object) {
		object.mVehicleResearchManager = mVehicleResearchManager.get();
		object.mStatTrackerHelper = mStatTrackerHelper.get();
		// Fields declared on MenuActivity are filled by its own binding, after this class's two
		// fields.
		supertype.injectMembers(object);
	}

}
