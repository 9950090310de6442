/*
 * Registers CommonModule's provider methods with the Dagger 1 object graph. Each is keyed by the
 * fully qualified name of the type it returns. getBindings adds one ProvidesBinding per provider
 * method; each binding holds the module instance and calls the matching method from get().
 * Bindings that need other objects resolve them in attach through the Linker, report them in
 * getDependencies, and read them in get(), so linking must happen before get() is called. The
 * constructor passes the injection targets, included modules and flags that mirror CommonModule's
 * @Module annotation.
 */
package fr.evviro.common.core.inject.module;

import android.content.Context;

import com.atinternet.tracker.Tracker;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.filter.manager.BrandModelManager;
import fr.evviro.common.fragment.research.ViewPagerFragmentManager;
import fr.evviro.common.track.StatTrackerHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link CommonModule}.
 */
public final class CommonModule$$ModuleAdapter extends ModuleAdapter<CommonModule> {
  /**
   * Members-injection keys for the classes named in CommonModule's injects list, in the same
   * order. The "members/" prefix marks a key for injecting fields into an instance rather than for
   * a provided type.
   */
  private static final String[] INJECTS = { "members/fr.evviro.common.activity.CSplashscreenActivity", "members/fr.evviro.common.activity.mail.CMailActivity", "members/fr.evviro.common.base.MenuActivity", "members/fr.evviro.common.activity.map.GoogleMapActivity", "members/fr.evviro.common.activity.map.AmazonMapActivity", "members/fr.evviro.common.fragment.research.CriteriaFragment", "members/fr.evviro.common.fragment.research.CriteriaAnswerFragment", "members/fr.evviro.common.fragment.listing.MapFragment", "members/fr.evviro.common.view.CriteriaRowView", "members/fr.evviro.common.base.Bus", "members/com.atinternet.tracker.Tracker", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * Context is requested below but not provided by this module. That is why the module includes
   * AndroidModule and is declared incomplete.
   */
  private static final Class<?>[] INCLUDES = { AndroidModule.class, };

  public CommonModule$$ModuleAdapter() {
    // Flags mirror the annotation: not an override module; complete false, because Context
    // bindings come from outside this module; library true, so bindings nobody uses are not
    // reported.
    super(CommonModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public CommonModule newModule() {
    return new CommonModule();
  }

  /**
   * Each key must equal the type name that consumers request, or that dependency stays unresolved.
   * Seven bindings are contributed, one per provider method.
   */
  @Override public void getBindings(BindingsGroup bindings, CommonModule module) {
    bindings.contributeProvidesBinding("fr.evviro.common.base.Bus", new ProvideBusProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.evviro.common.core.research.VehicleResearchManager", new ProvideVehicleResearchManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.evviro.common.core.research.CategoryRegistryManager", new ProvideCategoryRegistryManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.evviro.common.fragment.research.ViewPagerFragmentManager", new ProvideViewPagerFragmentManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.evviro.common.filter.manager.BrandModelManager", new ProvideBrandModelManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("fr.evviro.common.track.StatTrackerHelper", new ProvideStatTrackerHelperProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.atinternet.tracker.Tracker", new ProvidesATTrackerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<}{@link Bus }{@code >} used to inject the {@link Bus} to
   * the {@code Provides} method in {@link CommonModule}.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus>
      implements Provider<Bus> {
    private final CommonModule module;

    public ProvideBusProvidesAdapter(CommonModule module) {
      // true marks the binding as singleton, matching @Singleton on provideBus, so the graph
      // reuses the first result. The last two arguments name the module and method for error
      // messages.
      super("fr.evviro.common.base.Bus", true, "fr.evviro.common.core.inject.module.CommonModule", "provideBus");
      this.module = module;
      // Matches library = true on the module, so this binding is not reported if nothing injects
      // it.
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideBus();
    }
  }

  /**
   * A {@code Binding<}{@link VehicleResearchManager }{@code >} used to inject the {@link VehicleResearchManager} to
   * the {@code Provides} method in {@link CommonModule}.
   */
  public static final class ProvideVehicleResearchManagerProvidesAdapter extends ProvidesBinding<VehicleResearchManager>
      implements Provider<VehicleResearchManager> {
    private final CommonModule module;

    public ProvideVehicleResearchManagerProvidesAdapter(CommonModule module) {
      super("fr.evviro.common.core.research.VehicleResearchManager", true, "fr.evviro.common.core.inject.module.CommonModule", "provideVehicleResearchManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public VehicleResearchManager get() {
      return module.provideVehicleResearchManager();
    }
  }

  /**
   * A {@code Binding<}{@link CategoryRegistryManager }{@code >} used to inject the {@link CategoryRegistryManager} to
   * the {@code Provides} method in {@link CommonModule}.
   */
  public static final class ProvideCategoryRegistryManagerProvidesAdapter extends ProvidesBinding<CategoryRegistryManager>
      implements Provider<CategoryRegistryManager> {
    private final CommonModule module;

    public ProvideCategoryRegistryManagerProvidesAdapter(CommonModule module) {
      super("fr.evviro.common.core.research.CategoryRegistryManager", true, "fr.evviro.common.core.inject.module.CommonModule", "provideCategoryRegistryManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public CategoryRegistryManager get() {
      return module.provideCategoryRegistryManager();
    }
  }

  /**
   * A {@code Binding<}{@link ViewPagerFragmentManager }{@code >} used to inject the {@link ViewPagerFragmentManager} to
   * the {@code Provides} method in {@link CommonModule}.
   */
  public static final class ProvideViewPagerFragmentManagerProvidesAdapter extends ProvidesBinding<ViewPagerFragmentManager>
      implements Provider<ViewPagerFragmentManager> {
    private final CommonModule module;

    public ProvideViewPagerFragmentManagerProvidesAdapter(CommonModule module) {
      // false because provideViewPagerFragmentManager has no @Singleton, so each injection calls
      // the provider again and gets a new manager.
      super("fr.evviro.common.fragment.research.ViewPagerFragmentManager", false, "fr.evviro.common.core.inject.module.CommonModule", "provideViewPagerFragmentManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public ViewPagerFragmentManager get() {
      return module.provideViewPagerFragmentManager();
    }
  }

  /**
   * A {@code Binding<}{@link BrandModelManager }{@code >} used to inject the {@link BrandModelManager} to
   * the {@code Provides} method in {@link CommonModule}.
   */
  public static final class ProvideBrandModelManagerProvidesAdapter extends ProvidesBinding<BrandModelManager>
      implements Provider<BrandModelManager> {
    private final CommonModule module;
    /**
     * Both dependency bindings are set in attach and stay null until the graph links this binding.
     */
    private Binding<Bus> bus;
    private Binding<Context> context;

    public ProvideBrandModelManagerProvidesAdapter(CommonModule module) {
      super("fr.evviro.common.filter.manager.BrandModelManager", true, "fr.evviro.common.core.inject.module.CommonModule", "provideBrandModelManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests use the same string keys as getBindings. The cast is needed because
      // requestBinding returns Binding<?>.
      bus = (Binding<Bus>) linker.requestBinding("fr.evviro.common.base.Bus", CommonModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("android.content.Context", CommonModule.class, getClass().getClassLoader());
    }

    /**
     * Declaring bus and context lets the graph resolve and check them before this binding's get()
     * is used.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(context);
    }

    @Override public BrandModelManager get() {
      // Argument order follows the provider's signature, bus then context.
      return module.provideBrandModelManager(bus.get(), context.get());
    }
  }

  /**
   * A {@code Binding<}{@link StatTrackerHelper }{@code >} used to inject the {@link StatTrackerHelper} to
   * the {@code Provides} method in {@link CommonModule}.
   */
  public static final class ProvideStatTrackerHelperProvidesAdapter extends ProvidesBinding<StatTrackerHelper>
      implements Provider<StatTrackerHelper> {
    private final CommonModule module;
    private Binding<Context> context;

    public ProvideStatTrackerHelperProvidesAdapter(CommonModule module) {
      super("fr.evviro.common.track.StatTrackerHelper", true, "fr.evviro.common.core.inject.module.CommonModule", "provideStatTrackerHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The same Context key as the other adapters, so all of them resolve to one Context binding.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", CommonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public StatTrackerHelper get() {
      return module.provideStatTrackerHelper(context.get());
    }
  }

  /**
   * A {@code Binding<}{@link Tracker }{@code >} used to inject the {@link Tracker} to
   * the {@code Provides} method in {@link CommonModule}.
   */
  public static final class ProvidesATTrackerProvidesAdapter extends ProvidesBinding<Tracker>
      implements Provider<Tracker> {
    private final CommonModule module;
    private Binding<Context> context;

    public ProvidesATTrackerProvidesAdapter(CommonModule module) {
      // The method name is providesATTracker, with an s, matching the method in CommonModule.
      super("com.atinternet.tracker.Tracker", true, "fr.evviro.common.core.inject.module.CommonModule", "providesATTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", CommonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public Tracker get() {
      // Runs once per graph because the binding is flagged singleton.
      return module.providesATTracker(context.get());
    }
  }
}
