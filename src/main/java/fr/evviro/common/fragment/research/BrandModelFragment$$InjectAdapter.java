/*
 * Dagger binding that builds BrandModelFragment instances and fills their @Inject fields. attach
 * asks the linker for the three field bindings and for the members binding of
 * AbstractCriteriaAnswerFragment. getDependencies reports all four as member-injection needs,
 * since the constructor takes no arguments. get creates a fragment and runs injectMembers, which
 * sets this class's fields and then delegates to the supertype binding, so attach must run before
 * either.
 */
package fr.evviro.common.fragment.research;

import android.view.inputmethod.InputMethodManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.base.Bus;
import fr.evviro.common.filter.manager.BrandModelManager;

import java.util.Set;

import javax.inject.Provider;

public final class BrandModelFragment$$InjectAdapter extends Binding<BrandModelFragment> implements Provider<BrandModelFragment>, MembersInjector<BrandModelFragment> {
  private Binding<InputMethodManager> mInputMethodManager;
  private Binding<BrandModelManager> mBrandModelManager;
  private Binding<Bus> mBus;
  private Binding<AbstractCriteriaAnswerFragment> supertype;

  public BrandModelFragment$$InjectAdapter() {
    // Registers under the type's key and its members key, not as a singleton, so each get returns
    // a new fragment.
    super("fr.evviro.common.fragment.research.BrandModelFragment", "members/fr.evviro.common.fragment.research.BrandModelFragment", false, fr.evviro.common.fragment.research.BrandModelFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mInputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", fr.evviro.common.fragment.research.BrandModelFragment.class, getClass().getClassLoader());
    mBrandModelManager = (Binding<BrandModelManager>) linker.requestBinding("fr.evviro.common.filter.manager.BrandModelManager", fr.evviro.common.fragment.research.BrandModelFragment.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", fr.evviro.common.fragment.research.BrandModelFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key with injections not required, so a parent with
    // no @Inject fields still links.
    supertype = (Binding<AbstractCriteriaAnswerFragment>) linker.requestBinding("members/fr.evviro.common.fragment.research.AbstractCriteriaAnswerFragment", fr.evviro.common.fragment.research.BrandModelFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mInputMethodManager);
    injectMembersBindings.add(mBrandModelManager);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public fr.evviro.common.fragment.research.BrandModelFragment get() {
    fr.evviro.common.fragment.research.BrandModelFragment result = new fr.evviro.common.fragment.research.BrandModelFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(fr.evviro.common.fragment.research.BrandModelFragment object) {
    // The fields are assigned directly, which works because they are protected and this class
    // shares their package.
    object.mInputMethodManager = mInputMethodManager.get();
    object.mBrandModelManager = mBrandModelManager.get();
    object.mBus = mBus.get();
    supertype.injectMembers(object);
  }

}
