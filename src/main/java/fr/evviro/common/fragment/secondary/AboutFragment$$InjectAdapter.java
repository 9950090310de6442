/*
 * Supplies AboutFragment instances to the dependency injector and fills their injected fields. The
 * linker first calls attach, which resolves a Bus binding and the members binding for
 * BaseFragment. getDependencies then reports both as member-injection dependencies. get and
 * injectMembers use them to set mBus, then hand the object to the BaseFragment members binding.
 */
package fr.evviro.common.fragment.secondary;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injector for the AboutFragment.
 */
public final class AboutFragment$$InjectAdapter extends Binding<AboutFragment> implements Provider<AboutFragment>, MembersInjector<AboutFragment>
{
	private Binding<Bus>		 mBus;
	private Binding<BaseFragment> supertype;

	public AboutFragment$$InjectAdapter()
	{
		// Registers under the provision key (the class name) and the members key, and is marked
		// not a singleton, so each get call builds a new fragment.
		super("fr.evviro.common.fragment.secondary.AboutFragment", "members/fr.evviro.common.fragment.secondary.AboutFragment", false, AboutFragment.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attach(final Linker linker)
	{
		this.mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", AboutFragment.class, getClass().getClassLoader());
		this.supertype = (Binding<BaseFragment>) linker.requestBinding("members/fr.evviro.common.base.BaseFragment", AboutFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(this.mBus);
		injectMembersBindings.add(this.supertype);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AboutFragment get()
	{
		final AboutFragment result = new AboutFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(final AboutFragment object)
	{
		object.mBus = this.mBus.get();
		this.supertype.injectMembers(object);
	}

}
