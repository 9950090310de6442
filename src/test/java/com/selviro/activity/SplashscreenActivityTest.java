/*
 * Runs start-up from the launcher with StandInServer up and checks the home search screen it ends
 * on. A second test checks when bundled data is reloaded. It edits a criteria label in the
 * database and restarts with the same stored database version, expecting the edited label. It then
 * lowers the stored version and expects the bundled label back.
 */
package com.selviro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.j256.ormlite.dao.Dao;
import com.selviro.AppHost;
import com.selviro.db.DatabaseHelperProvider;

import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.R;
import fr.evviro.common.db.criteria.PersistableCriteria;
import fr.evviro.common.utils.CommonPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Jobs 01-02 (and 03/04 as the splash runs them): start-up from the launcher to the home search screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void cleanInstallLoadsTheDataAndOpensTheHomeSearchScreen() {
        // startApp goes through the splash and returns the home screen it opens.
        PubActivity home = AppHost.startApp().get();

        // Four pages in the search pager.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.search_viewpager)).getAdapter().getCount());
        // A clean install records database version 3 once loading is done; the second test later
        // writes 2 to make the data look older.
        assertEquals(3, new CommonPreferencesUtils(RuntimeEnvironment.getApplication()).lastDatabaseVersionUsed());
        assertTrue(AppHost.visibleTexts(home.getWindow().getDecorView()).contains("Recherche BATEAUX À MOTEUR"));
    }

    @Test
    public void restartReloadsTheBundledDataOnlyWhenTheDatabaseVersionChanged() throws Exception {
        AppHost.startApp();
        Dao<PersistableCriteria, Long> criteriaDao = DatabaseHelperProvider.getDatabaseHelper(RuntimeEnvironment.getApplication())
                .getDao(PersistableCriteria.class);
        // Takes the first row with the bundled label; get(0) throws if loading left none.
        PersistableCriteria brandModel = criteriaDao.queryForEq("label", "Marque / Modèle").get(0);
        brandModel.setLabel("Marque et modèle");
        criteriaDao.update(brandModel);

        // A new process: same DB version, so the managers come from the database as it is.
        ((BaseApplication) RuntimeEnvironment.getApplication()).setManagersAlreadyInitialized(false);
        // The edited label shows, so this start built the managers from the database rows without
        // reloading the bundled data.
        assertTrue(AppHost.visibleTexts(AppHost.startApp().get().getWindow().getDecorView()).contains("Marque et modèle"));

        // An older DB version: the bundled data is loaded again.
        ((BaseApplication) RuntimeEnvironment.getApplication()).setManagersAlreadyInitialized(false);
        // 2 is below the 3 stored by the first start, so this start loads the bundled data again
        // and the edit is overwritten.
        new CommonPreferencesUtils(RuntimeEnvironment.getApplication()).editLastDatabaseVersionUsed(2);
        assertTrue(AppHost.visibleTexts(AppHost.startApp().get().getWindow().getDecorView()).contains("Marque / Modèle"));
    }
}
