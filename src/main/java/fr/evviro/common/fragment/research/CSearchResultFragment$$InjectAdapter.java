package fr.evviro.common.fragment.research;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.BaseFragment;
import fr.evviro.common.base.Bus;

import java.util.Set;

/**
 * A {@code Binding<fr.evviro.common.fragment.research.CSearchResultFragment>} with its dependencies linked.
 */
public final class CSearchResultFragment$$InjectAdapter extends Binding<CSearchResultFragment> implements MembersInjector<CSearchResultFragment> {
    //The @Inject annotated fields.
    private Binding<Bus> mBus;
    //The super class binding.
    private Binding<BaseFragment> baseFragmentBinding;

    /**
     * Default Constructor that describes this {@code Binding}.
     */
    public CSearchResultFragment$$InjectAdapter() {
        // There is no provide key, so only member injection is offered and the fragment is never
        // constructed here. The binding is not a singleton.
        super(null, "members/fr.evviro.common.fragment.research.CSearchResultFragment", false, CSearchResultFragment.class);
    }

    /**
     * Algorithm to link the dependencies.
     *
     * @param linker
     *          the linker.
     */
    @Override public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", CSearchResultFragment.class, getClass().getClassLoader());
        // The last two arguments let BaseFragment have no injectable members of its own.
        baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/fr.evviro.common.base.BaseFragment", CSearchResultFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the bindings needed to inject the members of this type.
     *
     * @param getBindings
     *            unused.
     * @param injectMembersBindings
     *            receives the members bindings.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(baseFragmentBinding);
    }

    /**
     * Sets the values of injected dependencies to the {@link fr.evviro.common.fragment.research.CSearchResultFragment} instance.
     *
     * @param object
     *            the object to inject.
     */
    @Override public void injectMembers(CSearchResultFragment object) {
        // Writes the field directly, so mBus must stay non-private and keep its name. The
        // superclass members are injected after it.
        object.mBus = mBus.get();
        baseFragmentBinding.injectMembers(object);
    }

}
