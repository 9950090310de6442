/*
 * Creates PostAdFragment instances for the injector and injects their fields. attach resolves the
 * Bus binding and the BaseFragment members binding, and getDependencies reports both.
 * injectMembers sets mBus, then passes the object on to the BaseFragment binding. get runs the
 * same injection on each new instance.
 */
package fr.evviro.common.fragment.secondary;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;

import java.util.Set;

import javax.inject.Provider;

public final class PostAdFragment$$InjectAdapter extends Binding<PostAdFragment> implements Provider<PostAdFragment>, MembersInjector<PostAdFragment> {
	private Binding<Bus> mBus;
	private Binding<BaseFragment> supertype;

	public PostAdFragment$$InjectAdapter() {
		// The keys are the class name and its members key. The false flag marks the binding as not
		// a singleton, so each get builds a fresh fragment.
		super("fr.evviro.common.fragment.secondary.PostAdFragment", "members/fr.evviro.common.fragment.secondary.PostAdFragment", false, PostAdFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		mBus = (Binding<Bus>)linker.requestBinding("fr.evviro.common.base.Bus", PostAdFragment.class, getClass().getClassLoader());
		supertype = (Binding<BaseFragment>)linker.requestBinding("members/fr.evviro.common.base.BaseFragment", PostAdFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mBus);
		injectMembersBindings.add(supertype);
	}

	@Override
	public PostAdFragment get() {
		PostAdFragment result = new PostAdFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(PostAdFragment object) {
		object.mBus = mBus.get();
		supertype.injectMembers(object);
	}

}
