/*
 * Walks through each kind of picker on the home search screen: a sectioned multi-choice list, a
 * generated price range, the server-fed brand then model lists with their type-ahead filter, a
 * department with a "neighbours" box, a typed length, and an engine-power range. Every test
 * follows the same path: tap the criterion's row, work the picker that SearchScreen.shown waits
 * for, accept, then look the page up again. The test then checks both the values stored in the
 * category's research and the texts the criterion's row shows. A StandInServer answers the brand
 * requests and records them, so a test can read their parameters.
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

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import com.selviro.AppHost;
import com.selviro.R;
import com.selviro.fragment.research.EnginePowerPickerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.StandInServer;

/** Jobs 09-13: each picker of the home search screen stores its answer in the research and the criteria row shows it. */
@RunWith(RobolectricTestRunner.class)
public class CriteriaPickersTest {

    private SearchScreen mScreen;

    @Before
    public void setUp() {
        StandInServer.start();
        mScreen = new SearchScreen();
    }

    @After
    public void tearDown() {
        mScreen.settle();
        StandInServer.stop();
    }

    /** Job 09: a sectioned multi-choice list from the DB (accepted from the action bar), then a generated price range. */
    @Test
    public void listAnswersAreStoredAndShownInTheRow() {
        tap(mScreen.page("bateau-moteur"), "SS_CATEGORIE");
        CriteriaAnswerFragment types = mScreen.shown(CriteriaAnswerFragment.class);
        // The section headings appear among the visible texts alongside the choices, which labels
        // would hide because it keeps only a row's last text.
        assertTrue(AppHost.visibleTexts(types.getView()).containsAll(
                Arrays.asList("Bateaux open et semi-rigides", "Open", "Semi-rigide", "Bateaux habitables")));
        clickRow(types.mListView, "Open");
        clickRow(types.mListView, "Vedette");
        // A multi-choice picker stores nothing on each click; only this accept item writes the
        // checked types.
        mScreen.clickMenuItem(R.id.criteria_answer_menu_accept);
        CriteriaFragment boats = mScreen.page("bateau-moteur");
        assertEquals(new HashSet<>(Arrays.asList("1001", "1003")), values(boats, "SS_CATEGORIE"));
        // With two types stored, the row shows "Sélection multiple" rather than listing them.
        assertEquals(Arrays.asList("Type de bateau", "Sélection multiple"), row(boats, "SS_CATEGORIE"));

        tap(boats, "prix_mini");
        CriteriaAnswerFragment prices = mScreen.shown(CriteriaAnswerFragment.class);
        List<String> labels = labels(prices.mListView);
        // The range starts at 0 € after Indifférent and rises in steps of 10 000 €; 10 000 € is
        // therefore the third label.
        assertEquals(Arrays.asList("Indifférent", "0 €", "10 000 €"), labels.subList(0, 3));
        // The generated range ends at 500 000 €.
        assertEquals("500 000 €", labels.get(labels.size() - 1));
        clickRow(prices.mListView, "10 000 €");
        // Fetched again because the single tap closed the picker; page waits until the pager is
        // resumed.
        boats = mScreen.page("bateau-moteur");
        assertEquals(new HashSet<>(Arrays.asList("10000")), values(boats, "prix_mini"));
        assertEquals(Arrays.asList("Prix minimum", "10 000 €"), row(boats, "prix_mini"));
    }

    /** Job 10: the server's brands of the category, a brand then its model, and the type-ahead filter. */
    @Test
    public void brandThenModelAndTheTypeAheadFilter() {
        tap(mScreen.page("bateau-moteur"), "marque__modele");
        BrandModelFragment brands = mScreen.shown(BrandModelFragment.class);
        // Brands load from the server, so wait for more rows than the "Toutes les marques" entry.
        AppHost.runUntil(() -> brands.mBrandModelListViewAdapter.getCount() > 1, 30000);
        assertEquals(Arrays.asList("Toutes les marques", "Beneteau", "Jeanneau", "Zodiac"), labels(brands.mListView));
        // The first brand request carries the page's category value as its categ parameter.
        assertEquals("bateau-moteur", StandInServer.hits("api.listings.example/brand_model.php").get(0).param("categ"));

        clickRow(brands.mListView, "Jeanneau");
        BrandModelFragment models = mScreen.shown(BrandModelFragment.class);
        assertEquals(Arrays.asList("Tous les modèles", "Cap Camarat 6.5", "Merry Fisher 795"), labels(models.mListView));
        clickRow(models.mListView, "Merry Fisher 795");
        CriteriaFragment boats = mScreen.page("bateau-moteur");
        // The stored value is the upper-cased brand and model, joined by a double underscore.
        assertEquals(new HashSet<>(Arrays.asList("JEANNEAU__MERRY FISHER 795")), values(boats, "marque__modele"));
        // Once a model is stored, the row shows the brand and the model in place of the default
        // labels.
        assertEquals(Arrays.asList("Marque / Modèle", "JEANNEAU", "MERRY FISHER 795"), row(boats, "marque__modele"));

        tap(boats, "marque__modele");
        BrandModelFragment again = mScreen.shown(BrandModelFragment.class);
        // The brand list loads again on each opening, so this waits again before filtering.
        AppHost.runUntil(() -> again.mBrandModelListViewAdapter.getCount() > 1, 30000);
        // The false argument sets the query without submitting it, so only the type-ahead filter
        // acts.
        expandSearch().setQuery("medl", false);
        // Filtering may finish after setQuery returns, so this waits up to 5 seconds for the
        // two-row result.
        AppHost.runUntil(() -> labels(again.mListView).size() == 2, 5000);
        // The first filtered label ends in a space, and the assertion must match it exactly.
        assertEquals(Arrays.asList("Indifférent ", "Zodiac Medline 580"), labels(again.mListView));
        clickRow(again.mListView, "Zodiac Medline 580");
        assertEquals(new HashSet<>(Arrays.asList("ZODIAC__MEDLINE 580")),
                values(mScreen.page("bateau-moteur"), "marque__modele"));
    }

    /** Job 11, then the mistake of accepting an empty department: no answer is kept and the row is back to its default. */
    @Test
    public void districtIsStoredAndAnEmptyOneClearsIt() {
        tap(mScreen.page("bateau-moteur"), "cp__departement");
        DistrictPickerFragment district = mScreen.shown(DistrictPickerFragment.class);
        // The field and the box are set directly; nothing is stored until accept.
        district.mEditText.setText("29");
        district.mCheckBox.setChecked(true);
        mScreen.clickMenuItem(R.id.criteria_answer_menu_accept);
        CriteriaFragment boats = mScreen.page("bateau-moteur");
        // The department and the checked box are stored as one value, joined by a double
        // underscore, with 1 for the checked box.
        assertEquals(new HashSet<>(Arrays.asList("29__1")), values(boats, "cp__departement"));
        assertEquals(Arrays.asList("Département", "29 et départements limitrophes"), row(boats, "cp__departement"));

        tap(boats, "cp__departement");
        DistrictPickerFragment again = mScreen.shown(DistrictPickerFragment.class);
        // On reopening, the picker is filled from the stored answer.
        assertEquals("29", again.mEditText.getText().toString());
        assertTrue(again.mCheckBox.isChecked());
        again.mEditText.setText("");
        mScreen.clickMenuItem(R.id.criteria_answer_menu_accept);
        boats = mScreen.page("bateau-moteur");
        // An empty department removes the answer rather than storing an empty value, so the
        // research counts as reset.
        assertEquals(new HashSet<>(), values(boats, "cp__departement"));
        assertTrue(research(boats).isResearchReset());
        assertEquals(Arrays.asList("Département", "Indifférent"), row(boats, "cp__departement"));
    }

    /** Job 12: a length typed for harbour places, shown with its short unit. */
    @Test
    public void numericInputIsStoredWithItsUnit() {
        tap(mScreen.page("port"), "longueur_mini");
        NumericInputFragment length = mScreen.shown(NumericInputFragment.class);
        // The picker shows the criterion's title and the unit in full, while the row below shows
        // the short unit.
        assertTrue(AppHost.visibleTexts(length.getView()).containsAll(Arrays.asList("Longueur minimum", "mètres")));
        length.mInput.setText("8");
        mScreen.clickMenuItem(R.id.criteria_answer_menu_accept);
        CriteriaFragment places = mScreen.page("port");
        assertEquals(new HashSet<>(Arrays.asList("8")), values(places, "longueur_mini"));
        // The typed number is stored as written, and the row appends "m".
        assertEquals(Arrays.asList("Longueur minimum", "8 m"), row(places, "longueur_mini"));
    }

    /** Job 13: an engine-power range on the motor boats' page. */
    @Test
    public void enginePowerRangeIsStored() {
        tap(mScreen.page("bateau-moteur"), "puissance_mini__puissance_maxi");
        // The two fields are found by id on the fragment's view, not through fields of the
        // fragment.
        EnginePowerPickerFragment power = mScreen.shown(EnginePowerPickerFragment.class);
        ((EditText) power.getView().findViewById(R.id.powerpicker_from_edit)).setText("100");
        ((EditText) power.getView().findViewById(R.id.powerpicker_to_edit)).setText("200");
        mScreen.clickMenuItem(R.id.criteria_answer_menu_accept);
        CriteriaFragment boats = mScreen.page("bateau-moteur");
        // Both bounds are stored as one value, joined by a double underscore, and the row shows
        // them as a sentence with the "ch" unit.
        assertEquals(new HashSet<>(Arrays.asList("100__200")), values(boats, "puissance_mini__puissance_maxi"));
        assertEquals(Arrays.asList("Puissance moteur", "De 100 à 200 ch"), row(boats, "puissance_mini__puissance_maxi"));
    }

    /** Expands the brand/model search item of the action bar and returns its SearchView. */
    private SearchView expandSearch() {
        // The toolbar is reached through the appcompat action bar id, because the search item sits
        // on the activity's bar and not in the fragment's view.
        Toolbar toolbar = (Toolbar) mScreen.mActivity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        MenuItem search = toolbar.getMenu().findItem(R.id.brandmodel_menu_search);
        MenuItemCompat.expandActionView(search);
        // The cast holds only while the menu declares a support SearchView as this item's action
        // view.
        return (SearchView) MenuItemCompat.getActionView(search);
    }
}
