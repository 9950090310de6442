/*
 * Startup screen that prepares data before opening the next activity. On each resume it loads the
 * menu from a raw resource and compares the stored database version with mCurrentDbVersion. On a
 * mismatch it runs the JSON load request, whose success stores the new version and moves on to
 * manager loading. On a match it goes to manager loading, or straight to the next activity if the
 * application reports the managers ready. Both requests run on the database SpiceManager, which
 * starts and stops with the activity.
 */
package fr.evviro.common.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.base.MenuActivity;
import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.navigation.Menu;
import fr.evviro.common.navigation.MenuLoader;
import fr.evviro.common.service.android.HttpService;
import fr.evviro.common.service.android.OffLineService;
import fr.evviro.common.service.request.db.CLoadJsonDataRequest;
import fr.evviro.common.service.request.db.CLoadManagersRequest;
import fr.evviro.common.utils.CommonPreferencesUtils;

import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class CSplashscreenActivity extends FragmentActivity {

    /* ROBOSPICE */
    protected SpiceManager mDatabaseSpiceManager = new SpiceManager(OffLineService.class);
    protected SpiceManager mNetworkSpiceManager = new SpiceManager(HttpService.class);

    /**
     * Read in onResume, so subclasses must set these and mNextActivityClass before then.
     */
    protected int mMenuRawRes;
    protected int mCurrentDbVersion;

    protected Class<? extends MenuActivity> mNextActivityClass;
    @Inject
    protected CommonPreferencesUtils commonPreferencesUtils;

    @Override
    public void onStart() {
        super.onStart();
        mDatabaseSpiceManager.start(this);
        mNetworkSpiceManager.start(this);
    }

    @Override
    public void onStop() {
        // Pairs with start in onStart, so requests only run while the activity is visible.
        mDatabaseSpiceManager.shouldStop();
        mNetworkSpiceManager.shouldStop();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Tablets are locked to landscape and other devices to portrait, chosen by the is_tablet
        // boolean resource.
        if(getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Injection fills commonPreferencesUtils, which onResume reads, so it must happen before
        // the first resume.
        Injector.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume before any data check; an IOException is only logged, and the
        // application's menu is then not set here.
        loadMenu();

        final int lastLoadedDatabaseVersion = commonPreferencesUtils.lastDatabaseVersionUsed();

        // For example, stored 3 and current 4 triggers a JSON reload followed by manager loading,
        // while stored 4 and current 4 skips the reload.
        if (lastLoadedDatabaseVersion != mCurrentDbVersion) {
            // A new version of the DB needs to be loaded
            loadDataFromJson();
        } else {

            if (((BaseApplication) getApplication()).areManagersInitialized()) {
                Timber.d("Managers are already initialized: Starting main activity");
                startDefaultActivity();
            } else {
                Timber.d("Managers are not initialized: Initializing research managers");
                initResearchManagers();
            }
        }
    }

    private void loadDataFromJson() {
        Timber.d("Loading data from json");
        mDatabaseSpiceManager.execute(getJsonLoaderRequest(), new RequestListener<Void>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                Timber.e(spiceException, "Failed loading data from Json");
                // Failure only logs and shows a toast, leaving the user on this screen; a later
                // resume starts the check again.
                Toast.makeText(CSplashscreenActivity.this, spiceException.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestSuccess(Void aVoid) {
                Timber.i("Json data successfully loaded");

                // The version is stored only after a successful load, so a failed load is tried
                // again on the next resume.
                commonPreferencesUtils.editLastDatabaseVersionUsed(mCurrentDbVersion);
                initResearchManagers();
            }
        });
    }

    protected abstract CLoadJsonDataRequest getJsonLoaderRequest();

    private void initResearchManagers() {
        Timber.d("Initializing managers");

        mDatabaseSpiceManager.execute(getManagersLoaderRequest(), new RequestListener<Void>() {

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                Timber.e(spiceException, "Failed loading managers");
                Toast.makeText(CSplashscreenActivity.this, spiceException.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestSuccess(Void aVoid) {
                Timber.i("Managers successfully initialized");

                ((BaseApplication) getApplication()).setManagersAlreadyInitialized(true);
                startDefaultActivity();
            }
        });
    }

    private void loadMenu() {
        Timber.d("Loading menu");
        try {
            Menu menu = MenuLoader.loadMenu(this, mMenuRawRes);
            ((BaseApplication) getApplication()).setMenu(menu);
        } catch (IOException ioe) {
            Timber.e(ioe, "Impossible to load Menu");
        }
    }

    protected abstract CLoadManagersRequest getManagersLoaderRequest();

    protected void startDefaultActivity() {
        Intent intent = new Intent(this, mNextActivityClass);
        goToIntent(intent);
    }

    public void goToIntent(Intent intent) {
        // The no-animation flag and overridePendingTransition(0, 0) remove the transition, and
        // finish drops this screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
