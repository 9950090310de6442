/*
 * Checks the restart path of a menu screen. With the menu set on the application but the managers
 * empty, PubActivity finishes during onStart and starts SplashscreenActivity in a new, cleared
 * task. Once the JSON data and the managers are loaded into the injected PABServiceManager, the
 * same screen goes through full setup and stays. Both halves share the application and injector
 * state, so the loading has to come after the first check.
 */
package fr.evviro.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selviro.AppHost;
import com.selviro.R;
import com.selviro.activity.PubActivity;
import com.selviro.activity.SplashscreenActivity;
import com.selviro.base.PABServiceManager;
import com.selviro.service.request.db.LoadJsonDataRequest;
import com.selviro.service.request.db.LoadManagersRequest;

import fr.evviro.common.core.inject.Injector;
import fr.evviro.common.navigation.MenuLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 04's restart path: a menu screen started after the in-memory state was lost relaunches the app. */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    @Test
    public void aMenuScreenRestartsTheAppOnlyWhenTheManagersAreLost() throws Exception {
        AppHost.bindSpiceServices();
        Application app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).setMenu(MenuLoader.loadMenu(app, R.raw.menu));

        // The home screen started again with the menu but with empty managers. It finishes in
        // onStart, so Android never lays it out: only create and start are run.
        PubActivity lost = Robolectric.buildActivity(PubActivity.class).create().start().get();
        // Only create and start have run, so the restart has to be decided no later than onStart.
        Intent restart = shadowOf(lost).getNextStartedActivity();
        assertEquals(SplashscreenActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(lost.isFinishing());
        // getNextStartedActivity consumes what it returns, so this null proves the restart was the
        // only activity started.
        assertNull(shadowOf(lost).getNextStartedActivity());

        // With the managers loaded from the database, as the splash leaves them, the screen stays.
        ServiceManager serviceManager = Injector.resolve(PABServiceManager.class);
        // Calling loadDataFromNetwork directly runs each request on the test thread. The JSON data
        // is loaded before the managers request reads it into the injected managers.
        new LoadJsonDataRequest(app) { }.loadDataFromNetwork();
        new LoadManagersRequest(app, serviceManager.categoryRegistryManager, serviceManager.vehicleResearchManager) { }
                .loadDataFromNetwork();
        // setup runs the whole lifecycle through resume and layout, unlike the create-and-start
        // above.
        PubActivity home = Robolectric.buildActivity(PubActivity.class).setup().get();
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
