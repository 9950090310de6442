package fr.evviro.common.adapter;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides a direct binding to an {@link javax.inject.Inject injectable} type to support injection
 * of subclasses. This binding is never linked unless it is referenced by another binding's {@code
 * getDependencies} method or injected into a constructor or members injector.
 */
public final class VehicleListingAdapter$$InjectAdapter extends Binding<VehicleListingAdapter> implements Provider<VehicleListingAdapter> {

  /**
   * Binding for the only constructor argument, filled in by attach.
   */
  private Binding<Context> mContext;

  public VehicleListingAdapter$$InjectAdapter() {
    // Provided under the class key. The false flag makes it unscoped, so each get() builds a new
    // adapter.
    super("fr.evviro.common.adapter.VehicleListingAdapter", "members/fr.evviro.common.adapter.VehicleListingAdapter", false, VehicleListingAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their dependency
   * graph.
   */
  @Override public void attach(Linker linker) {
    // The key string must match the one Context is bound under, or linking fails.
    mContext = (Binding<Context>) linker.requestBinding("android.content.Context", VehicleListingAdapter.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve dependencies of a not-yet-attached binding/provider in order to build
   * the dependency graph. Add dependencies to the {@code getBindings} or {@code injectMembersBindings} sets if you
   * need them in your attach method.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context goes into getBindings because it is needed to call the constructor, not for field
    // injection.
    getBindings.add(mContext);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override public VehicleListingAdapter get() {
    // A new adapter on every call. No field injection follows because the class has no injected
    // fields.
    VehicleListingAdapter result = new VehicleListingAdapter(mContext.get());
    return result;
  }

}
