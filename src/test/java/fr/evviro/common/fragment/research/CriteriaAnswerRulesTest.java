/*
 * Drives the home search screen through SearchScreen, against a StandInServer, to pin down three
 * picker rules: year lists are generated downward from the current year, the boat types chosen
 * narrow the brand and model lists and drop a stored brand, and a failed brand request leaves a
 * retry row. Each test gets a fresh server and screen in setUp. tearDown settles pending layout
 * before it stops the server, so that the next test's screen can start.
 */
package fr.evviro.common.fragment.research;

import static fr.evviro.common.fragment.research.SearchScreen.clickRow;
import static fr.evviro.common.fragment.research.SearchScreen.labels;
import static fr.evviro.common.fragment.research.SearchScreen.research;
import static fr.evviro.common.fragment.research.SearchScreen.row;
import static fr.evviro.common.fragment.research.SearchScreen.tap;
import static fr.evviro.common.fragment.research.SearchScreen.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selviro.AppHost;
import com.selviro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import standin.StandInServer;

/** The rules the search pickers rest on: generated ranges, boat type versus brand/model, a failed brand load. */
@RunWith(RobolectricTestRunner.class)
public class CriteriaAnswerRulesTest {

    private SearchScreen mScreen;

    @Before
    public void setUp() {
        // Started before the screen is built, so any request the app sends while starting finds
        // the server up.
        StandInServer.start();
        mScreen = new SearchScreen();
    }

    @After
    public void tearDown() {
        // Must run before the server stops; a pending layout pass left in the queue breaks the
        // next test's start.
        mScreen.settle();
        StandInServer.stop();
    }

    /** A "desc" range counts down from the current year ("now") to its minimum; "Indifférent" then stores no value, so the search is reset. */
    @Test
    public void yearsCountDownFromThisYearAndIndifferentClearsTheAnswer() {
        // Read at run time, so the assertion follows the calendar rather than a fixed year.
        String thisYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        tap(mScreen.page("voilier"), "annee");
        List<String> years = labels(mScreen.shown(CriteriaAnswerFragment.class).mListView);
        // Indifférent takes index 0, so the current year is the first generated row, at index 1.
        assertEquals(Arrays.asList("Indifférent", thisYear), years.subList(0, 2));
        assertEquals("1980", years.get(years.size() - 1));
        // A single tap on a range row stores the answer with no accept step, and the pager
        // returns; page then waits for it to be resumed again.
        clickRow(mScreen.shown(CriteriaAnswerFragment.class).mListView, "2001");
        assertEquals(new HashSet<>(Arrays.asList("2001")), values(mScreen.page("voilier"), "annee"));

        tap(mScreen.page("voilier"), "annee");
        clickRow(mScreen.shown(CriteriaAnswerFragment.class).mListView, "Indifférent");
        CriteriaFragment sailboats = mScreen.page("voilier");
        // Indifférent still stores one answer, but its value is null; values keeps that null, so
        // the expected set is {null} rather than empty.
        assertEquals(new HashSet<>(Arrays.asList((String) null)), values(sailboats, "annee"));
        assertTrue(research(sailboats).isResearchReset());
        assertEquals(Arrays.asList("Année minimum", "Indifférent"), row(sailboats, "annee"));
    }

    /** The chosen boat types keep only their models in the brand picker, and a new choice of types drops the brand answer. */
    @Test
    public void boatTypesFilterTheModelsAndTheirChangeDropsTheBrand() {
        chooseTypes("Open");
        tap(mScreen.page("bateau-moteur"), "marque__modele");
        BrandModelFragment brands = mScreen.shown(BrandModelFragment.class);
        // Brands come from the server, so this waits for more rows than the lone "Toutes les
        // marques" entry before reading the list.
        AppHost.runUntil(() -> brands.mBrandModelListViewAdapter.getCount() > 1, 30000);
        // With only Open chosen, Zodiac is absent, although the unfiltered motor-boat list in
        // CriteriaPickersTest has it.
        assertEquals(Arrays.asList("Toutes les marques", "Beneteau", "Jeanneau"), labels(brands.mListView));
        clickRow(brands.mListView, "Jeanneau");
        BrandModelFragment models = mScreen.shown(BrandModelFragment.class);
        // In the same way, Merry Fisher 795 is left out of Jeanneau's models.
        assertEquals(Arrays.asList("Tous les modèles", "Cap Camarat 6.5"), labels(models.mListView));
        clickRow(models.mListView, "Cap Camarat 6.5");
        // The stored value is the brand and the model in upper case, joined by a double
        // underscore.
        assertEquals(new HashSet<>(Arrays.asList("JEANNEAU__CAP CAMARAT 6.5")),
                values(mScreen.page("bateau-moteur"), "marque__modele"));

        chooseTypes("Semi-rigide");
        CriteriaFragment boats = mScreen.page("bateau-moteur");
        // Both types are held after the second pass, so reopening the picker kept the earlier
        // check and this tap added to it.
        assertEquals(new HashSet<>(Arrays.asList("1001", "1002")), values(boats, "SS_CATEGORIE"));
        // The brand answer is gone entirely, not merely set to a null value, and the row falls
        // back to its two default labels.
        assertEquals(new HashSet<>(), values(boats, "marque__modele"));
        assertEquals(Arrays.asList("Marque / Modèle", "Toutes les marques", "Tous les modèles"),
                row(boats, "marque__modele"));
    }

    /** When the brands cannot be loaded, the picker says so and a tap loads them again. */
    @Test
    public void failedBrandLoadOffersATapToRetry() {
        // Stopping the server before the tap makes the brand request fail.
        StandInServer.stop();
        tap(mScreen.page("voilier"), "marque__modele");
        BrandModelFragment brands = mScreen.shown(BrandModelFragment.class);
        AppHost.runUntil(() -> AppHost.visibleTexts(brands.getView()).contains("Touchez pour réessayer"), 30000);
        assertTrue(AppHost.visibleTexts(brands.getView()).contains("Le service est momentanément indisponible."));

        // Restarted before the retry tap, so the second request succeeds.
        StandInServer.start();
        ((View) brands.getView().findViewById(R.id.error_message).getParent()).performClick();
        AppHost.runUntil(() -> brands.mBrandModelListViewAdapter.getCount() > 1, 30000);
        // The sailboat brand list differs from the motor-boat one: Lagoon appears here.
        assertEquals(Arrays.asList("Toutes les marques", "Beneteau", "Jeanneau", "Lagoon"), labels(brands.mListView));
    }

    /** Checks the boat types in the SS_CATEGORIE picker and accepts. */
    private void chooseTypes(String... types) {
        tap(mScreen.page("bateau-moteur"), "SS_CATEGORIE");
        CriteriaAnswerFragment picker = mScreen.shown(CriteriaAnswerFragment.class);
        for (String type : types) {
            // Each click toggles one row's check; nothing reaches the research until the accept
            // item is clicked.
            clickRow(picker.mListView, type);
        }
        mScreen.clickMenuItem(R.id.criteria_answer_menu_accept);
    }
}
