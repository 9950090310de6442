package fr.evviro.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.navigation.Menu;
import fr.evviro.common.service.business.CCriteriaService;
import fr.evviro.common.service.business.CVehicleService;

import javax.inject.Inject;

import timber.log.Timber;

/** This class supervises the use of the app's services. It mainly manages
 * initialization issues.
 *
 * Subclasses provide the criteria and vehicle services it drives.
 *
 * This class is a layer above the {@link fr.evviro.common.service.business} services.
 */
public abstract class ServiceManager {
    @Inject VehicleResearchManager vehicleResearchManager;
    @Inject CategoryRegistryManager categoryRegistryManager;

    protected ServiceManager() {
        // Fields are injected while the base constructor runs, before any subclass constructor
        // body.
        Injector.inject(this);
    }

    /** To be called explicitly by the user app, in its onStart method. */
    public void onStart(FragmentActivity activity) {
        // Services are started before the check, so they are also started when the app is about to
        // restart.
        getVehicleService().start();
        getCriteriaService().start();
        if (!areManagersInitialized(activity)) {
            Timber.w("Managers are not initialized -> restarting app");
            restartApp(activity);
        }
    }

    /** To be called explicitly by the user app, in its onStop method. */
    public void onStop() {
        getVehicleService().stop();
        getCriteriaService().stop();
    }

    /** To be called explicitly by the user app, in its onRestoreInstanceState method. */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        getVehicleService().onRestoreInstanceState(savedInstanceState);
        getCriteriaService().onRestoreInstanceState(savedInstanceState);
    }

    /** To be called explicitly by the user app, in its onSaveInstanceState method. */
    public void onSaveInstanceState(Bundle outState) {
        getVehicleService().onSaveInstanceState(outState);
        getCriteriaService().onSaveInstanceState(outState);
    }

    public static void restartApp(FragmentActivity activity) {
        Timber.d("Restarting app");
        FragmentManager fm = activity.getSupportFragmentManager();
        // popBackStack only queues a pop, so the count stays the same through the loop and one pop
        // is queued per entry.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }

        /* Get the launch intent of the app */
        Context context = activity.getBaseContext();
        Intent intent = context.getPackageManager()
                                    .getLaunchIntentForPackage(context.getPackageName());

        /* Relaunch app */
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
        // Finishing makes isFinishing true for callers such as MenuActivity.afterViewsInjected.
        activity.finish();
    }

    /** Checks if all managers implied in this application are initialized, typically instantiated
     *  and working. If one of them are not, then this method should return false, in order to
     *  restart the application.
     */
    protected boolean areManagersInitialized(Activity activity) {
        // Checks run in order and only the first failure is logged. All four must pass to return
        // true.
        Menu menu = ((BaseApplication)activity.getApplication()).getMenu();

        if (menu == null) {
            Timber.i("Menu is null");
        } else if (menu.getMenuItems().isEmpty()) {
            Timber.i("MenuItems is empty");
        } else if (!categoryRegistryManager.isInitialized()) {
            Timber.i("CategoryRegistryManager is not initialized");
        } else if (!vehicleResearchManager.isInitialized()) {
            Timber.i("VehicleResearchManager is not initialized");
        } else {
            return true;
        }

        // Erreur -> redémarrage de l'application
        return false;
    }

    public abstract CCriteriaService getCriteriaService();
    public abstract CVehicleService getVehicleService();
}
