/*
 * Holds the Dagger object graph and the Android context in static fields shared by the whole
 * process. The context is set first, then init builds the graph from the root module, and inject
 * and resolve then read from that graph.
 */
package fr.evviro.common.core.inject;

import android.content.Context;

import dagger.ObjectGraph;

/**
 * Static holder of the application's Dagger object graph. setContext must be called before init,
 * because the AndroidModule reads the context from here when the graph builds it.
 */
public final class Injector {

    private static Context sContext;
    private static ObjectGraph sObjectGraph;

    private Injector() {
        throw new UnsupportedOperationException();
    }

    public static void setContext( Context context ) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Builds the graph from the root module. Its includes bring in CommonModule and AndroidModule.
     */
    public static void init( Object rootModule, Context context ) {
        // A context already given to setContext wins; the argument is used only when none was set.
        if ( sContext == null ) {
            sContext = context;
        }
        sObjectGraph = ObjectGraph.create( rootModule );
    }

    public static void inject( Object target ) {
        sObjectGraph.inject( target );
    }

    public static <T> T resolve( Class<T> type ) {
        return sObjectGraph.get( type );
    }
}
