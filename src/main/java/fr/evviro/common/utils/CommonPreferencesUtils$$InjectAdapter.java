package fr.evviro.common.utils;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type, to be used with dependency injection.
 */
public final class CommonPreferencesUtils$$InjectAdapter extends Binding<CommonPreferencesUtils> implements Provider<CommonPreferencesUtils> {
  private Binding<Context> context;

  public CommonPreferencesUtils$$InjectAdapter() {
    // The third argument marks the binding as not a singleton, so each get() builds a new
    // CommonPreferencesUtils.
    super("fr.evviro.common.utils.CommonPreferencesUtils", "members/fr.evviro.common.utils.CommonPreferencesUtils", false, CommonPreferencesUtils.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Resolves the Context dependency by its key; this must run before get() is called.
    context = (Binding<Context>) linker.requestBinding("android.content.Context", CommonPreferencesUtils.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is the only dependency; there is no member injection.
    getBindings.add(context);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public CommonPreferencesUtils get() {
    CommonPreferencesUtils result = new CommonPreferencesUtils(context.get());
    return result;
  }

}
