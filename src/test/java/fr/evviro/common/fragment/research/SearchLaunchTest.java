/*
 * Checks the screen-level behaviour around the search: the launch button's live count, the listing
 * that the button opens, and a search opened from a caller's category extra. Unlike the other
 * tests here, it does not use SearchScreen. It starts activities through AppHost and taps rows by
 * their text, then reads the StandInServer's recorded hits to see which requests and parameters
 * went out. launchLabel and idsRequested wait for, and read back, the requests that each step
 * triggers.
 */
package fr.evviro.common.fragment.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.atinternet.tracker.Tracker;
import com.selviro.AppHost;
import com.selviro.activity.BoatListingActivity;
import com.selviro.activity.BoatSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.evviro.common.R;
import fr.evviro.common.activity.CVehicleListingActivity;
import fr.evviro.common.activity.CVehicleSearchActivity;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.inject.Injector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The search screen's live result count, its launch button, and the search opened from a caller's extras (jobs 14, 16, 07). */
@RunWith(RobolectricTestRunner.class)
public class SearchLaunchTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Job 14: each answer asks the server for the matching ids; the button shows their number, or "none" and is disabled. */
    @Test
    public void answerShowsServerCountOnLaunchButton() {
        Activity home = home();
        answer(home, "Prix maximum", "50 000 €");
        // Motor boats up to 50 000 €: 11002, 11003, 11005.
        assertEquals("Voir les 3 annonces", launchLabel(home, 1));
        StandInServer.Hit hit = StandInServer.hits("/listing_bateau.php").get(0);
        assertEquals("50000", hit.param("prix_maxi"));
        // With no type chosen, the request still names all four motor-boat types.
        assertEquals("1001,1002,1003,1004", hit.param("SS_CATEGORIE"));
        assertTrue(home.findViewById(R.id.launch_research_button).isEnabled());

        // The second answer replaces the first maximum, and launchLabel waits for the second
        // request.
        answer(home, "Prix maximum", "10 000 €");
        assertEquals("Aucune annonce", launchLabel(home, 2));
        // A count of zero disables the button as well as changing its label.
        assertFalse(home.findViewById(R.id.launch_research_button).isEnabled());
    }

    /** Job 16: the launch button opens the listing on the category; with no ids yet, the listing fetches them. */
    @Test
    public void launchOpensListingWhichFetchesIds() {
        Activity home = home();
        home.findViewById(R.id.launch_research_button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BoatListingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("bateau-moteur", ((Category) intent.getParcelableExtra(CVehicleListingActivity.CATEGORY_KEY)).getValue());
        // No answer was given before launching, so no count was fetched and the intent carries no
        // ids; the listing must fetch them itself.
        assertNull(intent.getStringArrayListExtra(CVehicleListingActivity.ANNOUNCE_IDS_KEY));

        Activity listing = AppHost.launch(intent).get();
        AppHost.runUntil(() -> !StandInServer.hits("/detail_bo.php").isEmpty()
                && ((ListView) listing.findViewById(R.id.listview)).getCount() >= 5, 20000);
        // The home screen sent no count request, so this single request is the listing's own fetch
        // of the ids.
        assertEquals(1, StandInServer.hits("/listing_bateau.php").size());
        // All five ids go out as one detail request, joined by commas.
        assertEquals(Arrays.asList("11001,11002,11003,11004,11005"), idsRequested());
        assertEquals("5 annonces", String.valueOf(((AppCompatActivity) listing).getSupportActionBar().getTitle()));
    }

    /** Job 07: a caller's category extra opens the search on that category; a deep link skips the creation tag. */
    @Test
    public void searchOpensOnCategoryFromExtras() {
        Category sailboats = pager(home()).mCategorySparseArray.get(1);
        // The tag count is taken first, so that only the tags sent by the launch below are
        // compared.
        int tagsBefore = Injector.resolve(Tracker.class).getHits().size();
        Activity search = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), BoatSearchActivity.class)
                .putExtra(CVehicleSearchActivity.EXTRA_CATEGORY_KEY, sailboats)
                .putExtra("FROM_DEEPLINKING", true)).get();
        // Called with a condition that is always true, leaving it to AppHost how much queued work
        // runs before the checks.
        AppHost.runUntil(() -> true, 200);

        assertTrue(AppHost.visibleTexts(search.getWindow().getDecorView()).contains("Recherche VOILIERS"));
        // Only the page selection tags the home screen, not the fragment's creation too.
        List<String> tags = Injector.resolve(Tracker.class).getHits();
        // Exactly one tag follows the launch: the page-selection tag for the sailboat page.
        assertEquals(Arrays.asList("screen Home level2=5 x14=voilier"), tags.subList(tagsBefore, tags.size()));
    }

    private static Activity home() {
        // The same always-true runUntil lets the started screen handle its queued work before it
        // is returned.
        Activity home = AppHost.startApp().get();
        AppHost.runUntil(() -> true, 200);
        return home;
    }

    private static CSearchViewPagerFragment pager(Activity activity) {
        // Only the activity's top-level fragments are scanned; a pager nested inside another
        // fragment would not be found.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CSearchViewPagerFragment) {
                return (CSearchViewPagerFragment) fragment;
            }
        }
        throw new AssertionError("no search pager");
    }

    /** Taps the criterion, then the answer, in the lists the screen shows. */
    private static void answer(Activity activity, String criterion, String answer) {
        AppHost.tapRow(activity, criterion);
        // The answer list opens after the criterion tap, so there is a short run in between before
        // the answer row is tapped.
        AppHost.runUntil(() -> true, 100);
        AppHost.tapRow(activity, answer);
    }

    /** The launch button's label once the answer's count request (the nth) has come back. */
    private static String launchLabel(Activity home, int requests) {
        // Three conditions must hold together: the nth count request has been sent, the loading
        // view exists, and it is no longer shown, meaning the answer came back.
        AppHost.runUntil(() -> StandInServer.hits("/listing_bateau.php").size() >= requests
                && home.findViewById(R.id.launch_research_loading_view) != null
                && !home.findViewById(R.id.launch_research_loading_view).isShown(), 20000);
        return ((TextView) home.findViewById(R.id.launch_research_button_textview)).getText().toString();
    }

    private static List<String> idsRequested() {
        // One id per detail request, in the order the server recorded them.
        List<String> ids = new ArrayList<>();
        for (StandInServer.Hit hit : StandInServer.hits("/detail_bo.php")) {
            ids.add(hit.param("id"));
        }
        return ids;
    }
}
