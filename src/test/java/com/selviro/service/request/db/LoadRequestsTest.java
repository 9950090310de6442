/*
 * Runs the two loading requests directly, without the splash screen or StandInServer.
 * LoadJsonDataRequest writes the bundled data into the database, then LoadManagersRequest fills a
 * category registry and a research manager from those rows. The test checks the four categories,
 * the criteria with their view parameters, and the answers per criteria. It also checks that a
 * second load leaves row counts and manager contents as they were. load() keeps that order because
 * the managers read what the first request wrote.
 */
package com.selviro.service.request.db;

import static com.selviro.AppHost.answers;
import static com.selviro.AppHost.criteria;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selviro.db.DatabaseHelperProvider;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.criteria.Type;
import fr.evviro.common.core.criteria.TypeCategory;
import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.db.criteria.PersistableCategory;
import fr.evviro.common.db.criteria.PersistableCriteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 03-04 as the splash runs them on the database service: the bundled JSON written into the
 * database, then the category registry and one empty research per category built from it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadRequestsTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Fresh managers owned by the test, so everything in them comes from load().
     */
    private final CategoryRegistryManager mRegistry = new CategoryRegistryManager();
    private final VehicleResearchManager mResearches = new VehicleResearchManager();

    @Test
    public void bundledDataFillsTheDatabaseAndTheManagersAreBuiltFromIt() throws Exception {
        // The first load runs against an empty database.
        load();

        List<String> tabs = new ArrayList<>();
        for (TypeCategory typeCategory : mRegistry.getAllTypeCategories()) {
            List<Category> categories = mRegistry.getCategories(typeCategory);
            assertEquals(1, categories.size());
            assertEquals(typeCategory.getType().getValue(), categories.get(0).getValue());
            tabs.add(categories.get(0).getValue());
        }
        // Each type category holds exactly one category whose value equals its type's value, and
        // the tabs come in this fixed order.
        assertEquals(Arrays.asList("bateau-moteur", "voilier", "moteur", "port"), tabs);

        VehicleResearch places = research(Type.PAB_HARBOUR);
        List<String> placeCriteria = new ArrayList<>();
        for (Criteria criteria : places.getCriterias()) {
            placeCriteria.add(criteria.getValue());
            // A new research leaves every criteria unanswered: getCriteriaAnswers gives null, not
            // an empty list.
            assertNull(places.getCriteriaAnswers(criteria));
        }
        assertEquals(Arrays.asList("cp__departement", "prix_mini", "prix_maxi", "longueur_mini"), placeCriteria);
        // With no answers set, the research counts as reset.
        assertTrue(places.isResearchReset());
        assertEquals(50000, criteria(places, "prix_mini").getViewParams().getMax());
        assertEquals("m", criteria(places, "longueur_mini").getViewParams().getUnitShort());

        VehicleResearch boats = research(Type.PAB_BOAT);
        Criteria boatKinds = criteria(boats, "SS_CATEGORIE");
        assertEquals(Criteria.ViewType.sectionedList, boatKinds.getViewType());
        assertEquals("Critères principaux", boatKinds.getSection().getLabel());
        assertEquals("1001,1002,1003,1004", boatKinds.getDefaultValue());
        Criteria year = criteria(boats, "annee");
        // The maximum year follows the current calendar year, so this holds whatever year the test
        // runs in.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), year.getViewParams().getMax());
        assertEquals(1980, year.getViewParams().getMin());
        assertEquals("desc", year.getViewParams().getOrder());

        // Answers come back per criteria, filtered to the criteria's category, with their sections.
        List<String> kinds = new ArrayList<>();
        for (CriteriaAnswer answer : answers(boatKinds)) {
            kinds.add(answer.getSection().getLabel() + "/" + answer.getValue());
        }
        // Labels are section/value, so grouping and order are both checked: two open boats, then
        // two cabin boats.
        assertEquals(Arrays.asList("Bateaux open et semi-rigides/1001", "Bateaux open et semi-rigides/1002",
                "Bateaux habitables/1003", "Bateaux habitables/1004"), kinds);
        assertEquals(8, answers(criteria(research(Type.PAB_SAILBOAT), "opt")).size());
        assertEquals(3, answers(criteria(research(Type.PAB_ENGINE), "energie")).size());

        // A reload (new DB version) replaces the rows and the managers instead of adding to them.
        long criteriaRows = DatabaseHelperProvider.getDatabaseHelper(mApp).getDao(PersistableCriteria.class).countOf();
        load();
        assertEquals(criteriaRows, DatabaseHelperProvider.getDatabaseHelper(mApp).getDao(PersistableCriteria.class).countOf());
        // Still four categories after two loads, so rows were replaced rather than added.
        assertEquals(4, DatabaseHelperProvider.getDatabaseHelper(mApp).getDao(PersistableCategory.class).countOf());
        assertEquals(1, mRegistry.getCategories(mRegistry.getTypeCategory(Type.PAB_BOAT)).size());
        // Answers also stay at four rather than doubling to eight.
        assertEquals(4, answers(criteria(research(Type.PAB_BOAT), "SS_CATEGORIE")).size());
    }

    private void load() throws Exception {
        new LoadJsonDataRequest(mApp).loadDataFromNetwork();
        // Reuses the same registry and research manager, so a reload must replace their contents.
        new LoadManagersRequest(mApp, mRegistry, mResearches).loadDataFromNetwork();
    }

    private VehicleResearch research(Type type) {
        // Every type has exactly one category, as checked above, so get(0) picks the research for
        // that type.
        return mResearches.getVehicleResearch(mRegistry.getCategories(mRegistry.getTypeCategory(type)).get(0));
    }
}
