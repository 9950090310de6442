/*
 * Configures the app's ORMLite SQLite database through the shared CDatabaseHelper base, passing a
 * fixed file name, schema version 3 and the ormlite_config raw resource. It registers no
 * app-specific tables.
 */
package com.selviro.db;

import android.content.Context;

import com.selviro.R;

import fr.evviro.common.db.CDatabaseHelper;

public class DatabaseHelper extends CDatabaseHelper {

    public static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "PABDatabase.db";
    /**
     * Left empty, so getUserTables gives the base helper no extra table classes.
     */
    private static final Class<?>[] USER_TABLES_CLASSES = {
    };

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    protected Class<?>[] getUserTables() {
        return USER_TABLES_CLASSES;
    }

}
