/*
 * Launches BoatListingActivity with intents built the way the home screen builds them, then checks
 * both what the list shows and what StandInServer received: searches go to listing_bateau.php, and
 * summaries and details go to detail_bo.php with comma-joined ids. category() gets its Category by
 * driving the home screen, so every test depends on the home activity that setUp starts. Server
 * behaviour (failures, held replies) is set before the listing is launched, because the listing
 * sends its first requests as soon as it starts. awaitDirectDetail releases held replies in a
 * fixed order, which the direct-detail tests need.
 */
package fr.evviro.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.selviro.AppHost;
import com.selviro.activity.BoatListingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fr.evviro.common.R;
import fr.evviro.common.core.announce.CVehicleAnnounceSummary;
import fr.evviro.common.core.criteria.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The results list: opened from extras, paged by 50 ids, its error and empty cases, and sorting (jobs 07, 17, 18). */
@RunWith(RobolectricTestRunner.class)
public class VehicleListingActivityTest {

    private Activity mHome;

    @Before
    public void setUp() {
        StandInServer.start();
        // The home activity is kept because category() and tapRow work on it.
        mHome = AppHost.startApp().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Job 17: 55 ids load as a page of 50, and scrolling to the end loads the last 5. */
    @Test
    public void scrollingLoadsTheNextPageOfIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < 55; i++) {
            // 55 ids cycling through 11001 to 11005 (i % 5 + 1 gives 1..5); because they repeat,
            // the test compares joined strings rather than unique rows.
            ids.add("1100" + (i % 5 + 1));
        }
        Activity listing = listing(category(0), ids, false);
        ListView list = listing.findViewById(R.id.listview);
        // The first detail request carries exactly the first 50 ids.
        AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 50, 20000);
        assertEquals(String.join(",", ids.subList(0, 50)), StandInServer.hits("/detail_bo.php").get(0).param("id"));
        // The title counts all 55 given ids, not only the page loaded so far.
        assertEquals("55 annonces", title(listing));

        long now = SystemClock.uptimeMillis();
        // A press and an upward drag, then a jump to row 49, the last row of the first page, bring
        // the list to its end.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 20, 0));
        list.setSelection(49);
        // The second page makes a second detail request, and the rows reach 50 + 5.
        AppHost.runUntil(() -> StandInServer.hits("/detail_bo.php").size() == 2 && countRows(list) == 55, 20000);
        // The second request carries ids 50 to 54.
        assertEquals(String.join(",", ids.subList(50, 55)), StandInServer.hits("/detail_bo.php").get(1).param("id"));
    }

    /** Job 17: a server error on the first page shows the error layout; a search with no result toasts and closes. */
    @Test
    public void firstPageErrorShowsErrorLayoutAndNoResultCloses() {
        Category boats = category(0);
        // Every listing call now fails with 500; failListingApi(0) below turns the failure off
        // again.
        StandInServer.failListingApi(500);
        Activity failed = listing(boats, new ArrayList<>(Arrays.asList("11001")), false);
        AppHost.runUntil(() -> failed.findViewById(R.id.error_layout).isShown(), 20000);
        assertEquals("Le service est momentanément indisponible.", ((TextView) failed.findViewById(R.id.error_message)).getText().toString());
        assertEquals("Veuillez réessayer plus tard", ((TextView) failed.findViewById(R.id.error_action)).getText().toString());
        // A failed first page leaves the title with no count.
        assertEquals("Aucune annonce", title(failed));

        StandInServer.failListingApi(0);
        // No motor boat costs 10 000 € or less; the caller gives no ids, so the listing fetches none.
        AppHost.tapRow(mHome, "Prix maximum");
        // Lets pending main-thread work run so that the price choices are on screen before one is
        // tapped.
        AppHost.runUntil(() -> true, 100);
        AppHost.tapRow(mHome, "10 000 €");
        // With null ids, the listing runs a search instead of loading ids.
        Activity empty = listing(boats, null, false);
        // An empty search result makes the listing close itself.
        AppHost.runUntil(empty::isFinishing, 20000);
        // The search carried the price chosen on the home screen.
        assertEquals("10000", last("/listing_bateau.php").param("prix_maxi"));
        assertEquals("Aucune annonce", ShadowToast.getTextOfLatestToast());
    }

    /** Job 18: sorting by price asks the server for tri/sens and shows its order; a second tap turns the order round. */
    @Test
    public void sortByPriceReordersTheList() {
        // The second search page, with no ids, so the listing searches.
        Activity listing = listing(category(1), null, false);
        ListView list = listing.findViewById(R.id.listview);
        AppHost.runUntil(() -> list.getAdapter() != null && countRows(list) == 4, 20000);
        // Rows appear in the order the server returned them.
        assertEquals(Arrays.asList("12001", "12002", "12003", "12004"), rowIds(list));

        sortByPrice(listing);
        AppHost.runUntil(() -> StandInServer.hits("/detail_bo.php").size() == 2 && countRows(list) == 4, 20000);
        // The first tap on price asks for tri BO_PRICE with sens 1.
        assertEquals("BO_PRICE", last("/listing_bateau.php").param("tri"));
        assertEquals("1", last("/listing_bateau.php").param("sens"));
        // 84 000, 115 000, 139 000, 179 000 €
        assertEquals(Arrays.asList("12004", "12002", "12001", "12003"), rowIds(list));

        sortByPrice(listing);
        // Each sort reloads the summaries, so this is the third detail request.
        AppHost.runUntil(() -> StandInServer.hits("/detail_bo.php").size() == 3 && countRows(list) == 4, 20000);
        assertEquals("0", last("/listing_bateau.php").param("sens"));
        // sens 0 reverses the order to descending price.
        assertEquals(Arrays.asList("12003", "12001", "12002", "12004"), rowIds(list));
    }

    /** Job 07: a caller's ids open the listing on them, straight to the first one's detail. */
    @Test
    public void idsFromExtrasOpenFirstDetailDirectly() {
        // The summaries come first; the announce's reply comes once its page is up (see AnnounceDetailTest.openDetail).
        StandInServer.holdReplies("/detail_bo.php");
        // true asks the listing to go straight to the first id's detail.
        Activity listing = listing(category(1), new ArrayList<>(Arrays.asList("12003", "12001")), true);
        awaitDirectDetail(listing);
        assertEquals("Lagoon Lagoon 380", ((TextView) listing.findViewById(R.id.detail_brandmodel_textview)).getText().toString());
        // The detail's own request carries only the first id.
        assertEquals("12003", last("/detail_bo.php").param("id"));
        // The summaries request carries both ids, in the caller's order.
        assertEquals("12003,12001", StandInServer.hits("/detail_bo.php").get(0).param("id"));
        // Given ids mean that no search is made.
        assertTrue(StandInServer.hits("/listing_bateau.php").isEmpty());
    }

    /** Job 17: a tap on the error layout of a failed first page loads the caller's ids again, with no search. */
    @Test
    public void errorLayoutTapReloadsTheGivenIds() {
        Category sailboats = category(1);
        StandInServer.failListingApi(500);
        Activity listing = listing(sailboats, new ArrayList<>(Arrays.asList("12003")), false);
        // Waits for the 500 on the first page to show the error layout.
        AppHost.runUntil(() -> listing.findViewById(R.id.error_layout).isShown(), 20000);

        StandInServer.failListingApi(0);
        // The tap reloads after the failure has been turned off.
        listing.findViewById(R.id.error_layout).performClick();
        ListView list = listing.findViewById(R.id.listview);
        AppHost.runUntil(() -> list.getAdapter() != null && countRows(list) > 0, 20000);
        assertEquals(Arrays.asList("12003"), rowIds(list));
        assertEquals("12003", last("/detail_bo.php").param("id"));
        // The reload reuses the given id and makes no search.
        assertTrue(StandInServer.hits("/listing_bateau.php").isEmpty());
    }

    /** Job 07: a caller's commercial model and no ids: the listing fetches them and opens the first one's detail directly. */
    @Test
    public void commercialModelListingOpensFirstDetailDirectly() {
        // Carries a commercial model but no ids key, so the listing has to search for them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoatListingActivity.class)
                .putExtra(CVehicleListingActivity.CATEGORY_KEY, category(1))
                .putExtra(CVehicleListingActivity.VEHICLE_COMMERCIAL_MODEL, "Lagoon 380")
                .putExtra(CVehicleListingActivity.IS_DIRECT_DETAIL, true);
        // The summaries come first; the announce's reply comes once its page is up (see AnnounceDetailTest.openDetail).
        StandInServer.holdReplies("/detail_bo.php");
        Activity listing = AppHost.launch(intent).get();
        awaitDirectDetail(listing);
        // The search is filtered by the commercial model.
        assertEquals("Lagoon 380", last("/listing_bateau.php").param("mo_comm"));
        // All four search results are summarised in one request.
        assertEquals("12001,12002,12003,12004", StandInServer.hits("/detail_bo.php").get(0).param("id"));
        // The detail opened is the first search result's.
        assertEquals("12001", last("/detail_bo.php").param("id"));
    }

    /**
     * Lets the summaries in, then the announce's reply once the detail page is up (held since
     * before the launch), and waits for the detail's headline.
     */
    private static void awaitDirectDetail(Activity listing) {
        // The first detail request is the held summaries request; it is released, and holding is
        // turned on again for the announce's own request, which is sent once the detail page
        // exists. Callers must call holdReplies before launching.
        AppHost.runUntil(() -> StandInServer.hits("/detail_bo.php").size() == 1, 20000);
        StandInServer.releaseReplies();
        StandInServer.holdReplies("/detail_bo.php");
        // R.id.empty marks the detail page as being on screen.
        AppHost.runUntil(() -> listing.findViewById(R.id.empty) != null, 20000);
        StandInServer.releaseReplies();
        // Done once the headline holds text, that is, after the announce's reply has been bound.
        AppHost.runUntil(() -> listing.findViewById(R.id.detail_brandmodel_textview) != null
                && ((TextView) listing.findViewById(R.id.detail_brandmodel_textview)).length() > 0, 20000);
    }

    /**
     * A null ids list is stored as a null extra, which the listing takes to mean that it should
     * search.
     */
    private static Activity listing(Category category, ArrayList<String> ids, boolean directDetail) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoatListingActivity.class)
                .putExtra(CVehicleListingActivity.CATEGORY_KEY, category)
                .putStringArrayListExtra(CVehicleListingActivity.ANNOUNCE_IDS_KEY, ids)
                .putExtra(CVehicleListingActivity.IS_DIRECT_DETAIL, directDetail);
        return AppHost.launch(intent).get();
    }

    private static String title(Activity activity) {
        // String.valueOf turns a missing title into "null", so the assert fails instead of
        // throwing.
        return String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle());
    }

    /** Rows the list holds, footer left out. */
    private static int countRows(ListView list) {
        // Footer views are counted by the adapter but are not announces.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static List<String> rowIds(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < countRows(list); i++) {
            ids.add(((CVehicleAnnounceSummary) list.getAdapter().getItem(i)).getStringId());
        }
        return ids;
    }

    private static StandInServer.Hit last(String path) {
        List<StandInServer.Hit> hits = StandInServer.hits(path);
        // Throws if the path has no recorded hits.
        return hits.get(hits.size() - 1);
    }

    /** The action bar's sort item, a tap on the first key (price), then validate. */
    private static void sortByPrice(Activity listing) {
        shadowOf(listing).clickMenuItem(R.id.vehicle_menu_sort);
        // Waits until the sort dialog is up before casting it.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView keys = dialog.findViewById(R.id.listview);
        // Row 0 of the sort keys is price.
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The category of a search page, as the home screen's launch button hands it to the listing. */
    private Category category(int page) {
        ((ViewPager) mHome.findViewById(R.id.search_viewpager)).setCurrentItem(page);
        AppHost.runUntil(() -> true, 50);
        // Lets the pager settle, then taps launch; the intent the home screen starts is recorded,
        // not shown, and the Category is read from its extra.
        mHome.findViewById(R.id.launch_research_button).performClick();
        return shadowOf(mHome).getNextStartedActivity().getParcelableExtra(CVehicleListingActivity.CATEGORY_KEY);
    }
}
