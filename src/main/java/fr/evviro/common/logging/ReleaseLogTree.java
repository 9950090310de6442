/*
 * Timber tree that formats warning and error messages and writes them under one fixed tag.
 */
package fr.evviro.common.logging;

import android.util.Log;

import timber.log.Timber;

/**
 * Release logging: verbose, debug and info messages are dropped, warnings and errors go to the
 * Android log.
 */
public class ReleaseLogTree extends Timber.HollowTree {

    private static final String TAG = "ReleaseLogTree";

    @Override
    public void w( String message, Object... args ) {
        Log.w( TAG, format( message, args ) );
    }

    @Override
    public void w( Throwable t, String message, Object... args ) {
        Log.w( TAG, format( message, args ), t );
    }

    @Override
    public void e( String message, Object... args ) {
        Log.e( TAG, format( message, args ) );
    }

    @Override
    public void e( Throwable t, String message, Object... args ) {
        Log.e( TAG, format( message, args ), t );
    }

    /**
     * Null gives an empty line; with no args the message is logged as is, so '50%' stays intact,
     * while 'id %d' with 5 becomes 'id 5'.
     */
    private static String format( String message, Object... args ) {
        if ( message == null ) {
            return "";
        }
        return args == null || args.length == 0 ? message : String.format( message, args );
    }
}
