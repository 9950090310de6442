/*
 * Gives callers the DatabaseHelper managed by ORMLite's OpenHelperManager. It passes the
 * application context rather than the caller's own context.
 */
package com.selviro.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class DatabaseHelperProvider {

    private DatabaseHelperProvider() {
      // dummy constructor
    }

    public static DatabaseHelper getDatabaseHelper(Context context) {
        return OpenHelperManager.getHelper(context.getApplicationContext(), DatabaseHelper.class);
    }
}
