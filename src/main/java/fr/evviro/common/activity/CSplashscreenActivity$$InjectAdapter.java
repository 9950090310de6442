package fr.evviro.common.activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import fr.evviro.common.utils.CommonPreferencesUtils;

import java.util.Set;

/**
 * A class for Dagger to supply dependencies for {@link CSplashscreenActivity}.
 */
public final class CSplashscreenActivity$$InjectAdapter extends Binding<CSplashscreenActivity>
        implements MembersInjector<CSplashscreenActivity> {
    private Binding<CommonPreferencesUtils> commonPreferencesUtils;

    public CSplashscreenActivity$$InjectAdapter() {
        // A null provide key and false make this a non-singleton binding that only injects
        // members.
        super(null, "members/fr.evviro.common.activity.CSplashscreenActivity", false,
                CSplashscreenActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // Resolved by the fully qualified class name, with CSplashscreenActivity recorded as the
        // requester.
        commonPreferencesUtils =
                (Binding<CommonPreferencesUtils>) linker.requestBinding(
                        "fr.evviro.common.utils.CommonPreferencesUtils",
                        CSplashscreenActivity.class, getClass().getClassLoader());
    }

    /**
     * Used internally to retrieve the dependencies of this binding.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // Declared as a members dependency so the linker resolves it before injectMembers runs.
        injectMembersBindings.add(commonPreferencesUtils);
    }

    /**
     * Injects the {@code @Inject} annotated fields of the given {@code object}.
     */
    @Override public void injectMembers(CSplashscreenActivity object) {
        // This is the only injected field; attach must have run first, or the binding is null.
        object.commonPreferencesUtils = commonPreferencesUtils.get();
    }
}
