/*
 * Tells Dagger's runtime how to build AndroidModule and which bindings it contributes. getBindings
 * registers two provider adapters keyed by class name. The InputMethodManager adapter links to the
 * Context binding in attach, reports it as a dependency, and on get passes the resolved Context to
 * the module method. Both adapters call through to the same module instance.
 */
package fr.evviro.common.core.inject.module;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link AndroidModule}.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * Empty: the module injects no classes, has no static injections and includes no other module.
   */
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public AndroidModule$$ModuleAdapter() {
    // These flags repeat the annotation: no overrides, incomplete, library.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public AndroidModule newModule() {
    return new AndroidModule();
  }

  @Override public void getBindings(BindingsGroup bindings, AndroidModule module) {
    // Keys are the fully qualified type names, so a consumer of Context or InputMethodManager is
    // matched to these adapters.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<}{@link Context }{@code >} used to inject the {@link Context} to
   * the {@code Provides} method in {@link AndroidModule}.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton on the module
      // method, so the graph keeps the first Context returned.
      super("android.content.Context", true, "fr.evviro.common.core.inject.module.AndroidModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideApplicationContext();
    }
  }

  /**
   * A {@code Binding<}{@link InputMethodManager }{@code >} used to inject the {@link InputMethodManager} to
   * the {@code Provides} method in {@link AndroidModule}.
   */
  public static final class ProvideInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager>
      implements Provider<InputMethodManager> {
    private final AndroidModule module;
    private Binding<Context> context;

    public ProvideInputMethodManagerProvidesAdapter(AndroidModule module) {
      super("android.view.inputmethod.InputMethodManager", true, "fr.evviro.common.core.inject.module.AndroidModule", "provideInputMethodManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Must run before get, since get reads the binding stored here.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidModule.class, getClass().getClassLoader());
    }

    /**
     * Reporting context here lets the graph see that this binding needs the Context binding.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public InputMethodManager get() {
      return module.provideInputMethodManager(context.get());
    }
  }
}
