package fr.evviro.common.base;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provides a direct binding to an {@link javax.inject.Inject injectable} type to support injection
 * of subclasses. This binding is never linked unless it is referenced by another binding's {@code
 * getDependencies} method or injected into a constructor or members injector.
 */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity> {

  private Binding<Bus> mBus;

  public BaseActivity$$InjectAdapter() {
    // No provide key because the class is abstract. Only its members are injected, through
    // subclasses.
    super(null, "members/fr.evviro.common.base.BaseActivity", false, BaseActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their dependency
   * graph.
   */
  @Override public void attach(Linker linker) {
    // The key string must match the one Bus is bound under.
    mBus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", BaseActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependencies of a not-yet-attached binding/provider in order to build
   * the dependency graph. Add dependencies to the {@code getBindings} or {@code injectMembersBindings} sets if you
   * need them in your attach method.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Bus goes into injectMembersBindings because it is needed only for field injection, not
    // construction.
    injectMembersBindings.add(mBus);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance, Traverses
   * the type hierarchy from the given types up to, but not including, {@code Object}.
   */
  @Override public void injectMembers(BaseActivity object) {
    // Overwrites mBus with whatever the Bus binding yields at this moment.
    object.mBus = mBus.get();
  }

}
