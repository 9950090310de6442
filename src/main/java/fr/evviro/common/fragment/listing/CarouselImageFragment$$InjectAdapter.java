/*
 * Dagger adapter for the carousel image fragment that can both create instances and fill an
 * existing one. attach resolves the Bus binding and BaseFragment's members binding,
 * getDependencies reports both, and get builds a new fragment and passes it to injectMembers,
 * which sets mBus and then runs the superclass injection. attach must run first.
 */
package fr.evviro.common.fragment.listing;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;

import java.util.Set;

import javax.inject.Provider;

public final class CarouselImageFragment$$InjectAdapter extends Binding<CarouselImageFragment>
		implements Provider<CarouselImageFragment>, MembersInjector<CarouselImageFragment> {
	private Binding<Bus> mBus;
	private Binding<BaseFragment> supertype;

	public CarouselImageFragment$$InjectAdapter() {
		// Unlike the listing adapter, a provide key is given here, because the class is concrete
		// and this adapter implements Provider.
		super("fr.evviro.common.fragment.listing.CarouselImageFragment", "members/fr.evviro.common.fragment.listing.CarouselImageFragment", false, CarouselImageFragment.class);
	}

	@Override
    public void attach(Linker linker) {
		mBus = (Binding<Bus>)linker.requestBinding("fr.evviro.common.base.Bus", CarouselImageFragment.class, getClass().getClassLoader());
		supertype = (Binding<BaseFragment>)linker.requestBinding("members/fr.evviro.common.base.BaseFragment", CarouselImageFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mBus);
		injectMembersBindings.add(supertype);
	}

	@Override
    public CarouselImageFragment get() {
		CarouselImageFragment result = new CarouselImageFragment();
		// The new fragment is injected before it is returned, so callers get it with mBus already
		// set.
		injectMembers(result);
		return result;
	}

	@Override
    public void injectMembers(CarouselImageFragment object) {
		object.mBus = mBus.get();
		// The superclass fields are filled after this class's own field.
		supertype.injectMembers(object);
	}

}
