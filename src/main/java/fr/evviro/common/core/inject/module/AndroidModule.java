/*
 * Dagger module supplying the context stored in Injector and the input method service obtained
 * from it, both as singletons.
 */
package fr.evviro.common.core.inject.module;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.Module;
import dagger.Provides;

import fr.evviro.common.core.inject.Injector;

import javax.inject.Singleton;

/**
 * Provides the Android system objects: the application context (the one given to
 * Injector.setContext) and the services taken from it.
 */
@Module(
        complete = false,
        library = true
)
public class AndroidModule {

    @Provides
    @Singleton
    public Context provideApplicationContext() {
        // Returns null when neither setContext nor init stored a context.
        return Injector.getContext();
    }

    @Provides
    @Singleton
    public InputMethodManager provideInputMethodManager( Context context ) {
        // The cast holds because INPUT_METHOD_SERVICE yields an InputMethodManager.
        return ( InputMethodManager ) context.getSystemService( Context.INPUT_METHOD_SERVICE );
    }
}
