package fr.evviro.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import fr.evviro.common.db.criteria.PersistableCategory;
import fr.evviro.common.db.criteria.PersistableCriteria;
import fr.evviro.common.db.criteria.PersistableCriteriaAnswer;
import fr.evviro.common.db.criteria.PersistableCriteriaAnswerSection;
import fr.evviro.common.db.criteria.PersistableCriteriaSection;
import fr.evviro.common.db.criteria.PersistableCriteriaViewParams;
import fr.evviro.common.db.criteria.PersistableTypeCategory;

import java.sql.SQLException;

import timber.log.Timber;

/**
 * <p>Base implementation of a Database Helper</p>
 * <p>In this class, we handle upgrade operation, which simply consists of recreating the system tables if the database
 * version changes</p>
 * <p>Subclasses declare their own tables through {@link #getUserTables()}.</p>
 */
public abstract class CDatabaseHelper extends OrmLiteSqliteOpenHelper {

    // All custom table of class which represent criteria in our core model
    protected static final Class<?>[] CRITERIA_TABLES_CLASSES = {
            PersistableCriteria.class,
            PersistableCategory.class,
            PersistableCriteriaAnswer.class,
            PersistableCriteriaSection.class,
            PersistableTypeCategory.class,
            PersistableCriteriaAnswerSection.class,
            PersistableCriteriaViewParams.class
    };

    /**
     * configFileId is handed straight to ORMLite; the database name and version work as for any
     * SQLite open helper.
     */
    public CDatabaseHelper(Context appContext, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, int configFileId) {
        super(appContext, databaseName, factory, databaseVersion, configFileId);
    }

    /**
     *  used by ORMLite to creating tables for the first time
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // System tables are created before user tables. Each group is built independently, so a
        // failed table is only logged and the rest are still created.
        createSystemTables(connectionSource);
        createUserTables(connectionSource);
    }

    /**
     *  used by ORMLite to upgrade existing tables
     *  Instead of migrating tables, we drop and recreate every system table
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only system tables are dropped and rebuilt, and every row in them is lost. User tables
        // keep their rows and schema on a version change.
        if (oldVersion != newVersion) {
            // Delete table in cascade
            deleteSystemTables(connectionSource);
            // Create table
            createSystemTables(connectionSource);
        }
    }

    //================
    // TABLES HELPERS
    //================

    protected void createTables(ConnectionSource connectionSource, Class<?>[] classes) {
        // Each class is handled on its own. A SQLException is logged and the loop goes on, so
        // callers never learn that a table is missing. An empty array does nothing.
        for (Class<?> c : classes) {
            try {
                TableUtils.createTable(connectionSource, c);
            } catch (SQLException e) {
                Timber.e("Impossible to create table for class -> %s", c);
            }
        }
    }

    protected void deleteTables(ConnectionSource connectionSource, Class<?>[] classes) {
        for (Class<?> c : classes) {
            try {
                // Passing true ignores drop errors, so dropping a table that does not exist does
                // not throw.
                TableUtils.dropTable(connectionSource, c, true);
            } catch (SQLException e) {
                Timber.e("Impossible to delete table for class -> %s", c);
            }
        }
    }

    //================
    // TABLES UTILS
    //================

    private void createSystemTables(ConnectionSource connectionSource) {
        Timber.d("Creating system tables");
        createTables(connectionSource, getSystemTables());
    }

    private void deleteSystemTables(ConnectionSource connectionSource) {
        Timber.d("Deleting system tables");
        deleteTables(connectionSource, getSystemTables());
    }

    private void createUserTables(ConnectionSource connectionSource) {
        Timber.d("Creating user tables");
        createTables(connectionSource, getUserTables());
    }

    //=======
    // SETUP
    //=======

    /**
     * All class which will be tables (with criteria & category)
     */
    public Class<?>[] getSystemTables() {
        // This returns the shared static array itself, so changing its elements affects every
        // caller.
        return CRITERIA_TABLES_CLASSES;
    }

    /**
     * This must not return null, because createTables iterates over it. An empty array means the
     * helper has no user tables.
     */
    protected abstract Class<?>[] getUserTables();
}
