/*
 * Sets up logging, crash reporting, dependency injection and analytics when the process starts,
 * and holds small app-wide state: the navigation menu, a managers-initialized flag and the last
 * chosen category per position. Subclasses supply the root injection module and the debug switch
 * used in onCreate.
 */
package fr.evviro.common.base;

import android.support.multidex.MultiDexApplication;
import android.util.SparseArray;

import com.atinternet.tracker.Tracker;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.logger.Log;
import com.j256.ormlite.logger.LoggerFactory;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.logging.ReleaseLogTree;
import fr.evviro.common.navigation.Menu;
import fr.evviro.common.track.CATHelper;
import fr.evviro.common.track.CTelvitecHelper;

import io.fabric.sdk.android.Fabric;

import roboguice.util.temp.Ln;

import timber.log.Timber;

public abstract class  BaseApplication extends MultiDexApplication {
    public static boolean IS_RUNNING_TESTS;

    public static String BASE_URL;
    public static CATHelper AT_TRACK;
    public static CTelvitecHelper TELVITEC_HELPER;

    private boolean mManagersAlreadyInitialized;
    private SparseArray<Category> mLastCategorySparseArray = new SparseArray<>();
    private int mLastPosition;
    private Menu mMenu;

    public abstract Object rootInjectionModule();
    public abstract Boolean isDebug();

    @Override
    public void onCreate() {
        super.onCreate();
        // Debug builds log everything through Timber's debug tree; release builds use a release
        // tree, lower roboguice and ORMLite logging to errors and start Crashlytics.
        if (isDebug()) {
            Timber.plant(new Timber.DebugTree());
            Ln.getConfig().setLoggingLevel(android.util.Log.INFO);
        } else {
            Timber.plant(new ReleaseLogTree());
            Ln.getConfig().setLoggingLevel(android.util.Log.ERROR);
            System.setProperty("com.j256.ormlite.logger.type", LoggerFactory.LogType.LOCAL.name());
            System.setProperty("com.j256.ormlite.logger.level", Log.Level.ERROR.name());
            Fabric.with(this, new Crashlytics());
        }


        // Inject
        Injector.setContext(this);
        // The context must be set before the graph is built, and the graph must exist before the
        // Tracker can be resolved below.
        Injector.init(rootInjectionModule(), this);

        // Internet Analytics
        final Tracker tracker = Injector.resolve(Tracker.class);
        AT_TRACK.init(this, tracker);
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setMenu(Menu menu) {
        this.mMenu = menu;
    }

    public boolean areManagersInitialized() {
        // While tests are running this is false, whatever flag was set.
        return !IS_RUNNING_TESTS && mManagersAlreadyInitialized;
    }

    public void setManagersAlreadyInitialized(boolean areManagersAlreadyInitialized) {
        this.mManagersAlreadyInitialized = areManagersAlreadyInitialized;
    }

    public int getLastPosition() { return mLastPosition; }

    public Category getLastCategory() {
        // Returns the category stored for the most recently set position, or null if none. After
        // setLastCategory(2, a) then setLastCategory(0, b) this gives b, while a stays stored
        // under 2.
        return mLastCategorySparseArray.get(mLastPosition);
    }

    public void setLastCategory(final int lastPosition, final Category lastCategory) {
        this.mLastPosition = lastPosition;
        this.mLastCategorySparseArray.put(lastPosition, lastCategory);
    }
}
