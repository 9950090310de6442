/*
 * Drives the app's home, listing and detail screens under Robolectric and checks the tracking each
 * step produces. It reads two things: the hits recorded by the injected Tracker, and the requests
 * StandInServer saw for the stats and event addresses. Each screen is opened through open(), which
 * keeps its controller so that tearDown can destroy the screens newest first and then stop the
 * server started in setUp. tapRow and list walk the visible views under R.id.content_frame to find
 * a ListView whose adapter has a row with the given text, so each step follows what the user sees
 * rather than view ids. search() reuses mHome when the test has already started the app.
 */
package fr.evviro.common.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.atinternet.tracker.Tracker;
import com.selviro.AppHost;
import com.selviro.R;
import com.selviro.activity.PubActivity;

import fr.evviro.common.core.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import standin.StandInServer.Hit;

/** Jobs 32-34: what opening a listing, then an announce of it, sends to AT Internet, the stats and Telvitec. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * Controllers of every screen opened during a test, in opening order; tearDown walks this list
     * backwards.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();
    /**
     * JUnit builds a new instance for each test, so this starts null each time, and search()
     * starts the app only if the test has not.
     */
    private PubActivity mHome;

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /** Closes the screens opened, so their subscriptions to the app-wide bus end with the test. */
    @After
    public void tearDown() {
        // Newest first, so each screen is destroyed before the screen that launched it.
        for (int i = mScreens.size() - 1; i >= 0; i--) {
            mScreens.get(i).pause().stop().destroy();
        }
        StandInServer.stop();
    }

    /** Job 32: the phone site, then the home, listing and detail pages with their custom vars. */
    @Test
    public void atTagsTheHomeTheListingAndTheDetail() {
        Tracker tracker = Injector.resolve(Tracker.class);
        assertEquals(507982, tracker.getConfig().get("site"));
        Activity listing = search();
        // Waits until a visible list shows the boat's row, because tapRow can only click a row
        // that is on screen.
        AppHost.runUntil(() -> list(listing, "Beneteau Antares 8") != null, 20000);
        tapRow(listing, "Beneteau Antares 8");
        // Waits on the detail hit because it is the last of the three expected.
        AppHost.runUntil(() -> tracker.getHits().contains("screen DetailPA level2=6"), 20000);
        // getHits gives each hit with the custom vars added since the hit before it. So x14 goes
        // with Home, x15 and x16 go with the listing, and the detail screen carries none.
        assertEquals(List.of("screen Home level2=5 x14=bateau-moteur",
                "screen ListingPA::5 level2=6 x15=bateau-moteur x16=1",
                "screen DetailPA level2=6"), tracker.getHits());
    }

    /** Job 32: tablets report to the tablet site. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void atSiteIsTheTabletOneOnTablets() {
        // The sw600dp qualifier gives Robolectric a tablet configuration; no screen is opened,
        // only the resolved Tracker's config is read.
        assertEquals(551674, Injector.resolve(Tracker.class).getConfig().get("site"));
    }

    /** Job 33: a listing opened with its ids counts each reference shown, then the announce opened. */
    @Test
    public void statsCountTheListedReferencesThenTheOpenedOne() {
        mHome = open(AppHost.startApp());
        mHome.findViewById(R.id.launch_research_button).performClick();
        // Robolectric does not start the activity itself; getNextStartedActivity hands back the
        // intent the click asked for, so extras can be added before AppHost.launch opens it.
        Intent intent = shadowOf(mHome).getNextStartedActivity();
        // These two ids, in this order, are what the listing's mode=2 hit must report.
        intent.putStringArrayListExtra("mAnnounceIdArrayList", new ArrayList<>(List.of("11003", "11001")));
        Activity listing = open(AppHost.launch(intent));
        AppHost.runUntil(() -> list(listing, "Beneteau Antares 8") != null, 20000);
        tapRow(listing, "Beneteau Antares 8");
        AppHost.runUntil(() -> StandInServer.requests().toString().contains("mode=1"), 20000);

        List<Hit> hits = StandInServer.hits("stats.example/stats/record.php");
        // Two hits are expected. The first is mode 2, with each listed id prefixed BM and joined
        // by '|' (11003, 11001 gives BM11003|BM11001). The second is mode 1, with only the tapped
        // announce.
        assertEquals(2, hits.size());
        assertEquals(List.of("2", "BM11003|BM11001", "android"), params(hits.get(0), "mode", "ref", "source"));
        assertEquals(List.of("1", "BM11001", "android"), params(hits.get(1), "mode", "ref", "source"));
        // rand changes from run to run, so only its form is checked: 2 to 10 digits.
        assertTrue(hits.get(1).param("rand").matches("[0-9]{2,10}"));
    }

    /** Job 34: the search's brand, model and price go with the Listing event, the announce's values with DetailPA. */
    @Test
    public void telvitecGetsTheSearchThenTheAnnounceKeyValues() {
        mHome = open(AppHost.startApp());
        // Brand, then model, then maximum price are picked through the home screen's lists; each
        // tap first waits for its row to appear.
        tapRow(mHome, "Marque / Modèle");
        tapRow(mHome, "Jeanneau");
        tapRow(mHome, "Cap Camarat 6.5");
        tapRow(mHome, "Prix maximum");
        tapRow(mHome, "50 000 €");
        Activity listing = search();
        AppHost.runUntil(() -> list(listing, "Jeanneau Cap Camarat 6.5") != null, 20000);
        tapRow(listing, "Jeanneau Cap Camarat 6.5");
        AppHost.runUntil(() -> StandInServer.requests().toString().contains("eventName=DetailPA"), 20000);

        List<Hit> events = StandInServer.hits("selviro.sdkvendor.example/marker/m/selviro/");
        assertEquals(2, events.size());
        assertEquals(List.of("Listing", "Listing"), params(events.get(0), "eventName", "topic"));
        // The Listing event carries the search's values: brand and model in upper case, and the
        // price as a bare number ('50 000 €' gives 50000).
        assertEquals(List.of("kvmarq:JEANNEAU", "kvmodel:CAP CAMARAT 6.5", "kvprix_max:50000"),
                events.get(0).params("ezC"));
        assertEquals(List.of("DetailPA", "DetailPA"), params(events.get(1), "eventName", "topic"));
        // DetailPA carries the announce's own values in their own case, plus the fields the search
        // did not set.
        assertEquals(List.of("kvmarq:Jeanneau", "kvmodel:Cap Camarat 6.5", "kvdepartement:29", "kvcat:1001",
                "kvprix_max:50000", "kvmillesime:2015", "kvorigine:0"), events.get(1).params("ezC"));
        // Both events share one path with a single segment between selviro/ and /event.
        assertTrue(events.get(0).path().matches("/marker/m/selviro/[^/]+/event"));
        assertEquals(events.get(0).path(), events.get(1).path());
    }

    /** Job 34: a brand searched with all its models sends the brand and no model. */
    @Test
    public void telvitecGetsNoModelForABrandWithAllItsModels() {
        mHome = open(AppHost.startApp());
        tapRow(mHome, "Marque / Modèle");
        tapRow(mHome, "Jeanneau");
        tapRow(mHome, "Tous les modèles");
        // The listing it returns is not needed here; only the Listing event sent for the search is
        // checked.
        search();
        AppHost.runUntil(() -> StandInServer.requests().toString().contains("eventName=Listing"), 20000);

        List<Hit> events = StandInServer.hits("selviro.sdkvendor.example/marker/m/selviro/");
        // Only the brand is sent: choosing 'Tous les modèles' adds no kvmodel value.
        assertEquals(List.of("kvmarq:JEANNEAU"), events.get(0).params("ezC"));
    }

    /** Starts the app unless started, then runs the home screen's search and opens its listing. */
    private Activity search() {
        if (mHome == null) {
            mHome = open(AppHost.startApp());
        }
        // The click follows at once, so the button must be shown before it is made.
        AppHost.runUntil(() -> mHome.findViewById(R.id.launch_research_button).isShown(), 20000);
        mHome.findViewById(R.id.launch_research_button).performClick();
        // The screen the click started is registered through open() like every other, so tearDown
        // destroys it.
        return open(AppHost.follow(mHome, 5000));
    }

    /**
     * Every screen a test opens must go through here, or tearDown leaves it running.
     */
    private <T extends Activity> T open(ActivityController<T> screen) {
        mScreens.add(screen);
        return screen.get();
    }

    /**
     * One value per key, in the order the keys are given, as Hit.param returns it.
     */
    private static List<String> params(Hit hit, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            values.add(hit.param(key));
        }
        return values;
    }

    /** Waits for a list on screen with a row showing the text, and taps that row. */
    private static void tapRow(Activity activity, String text) {
        // A one-element array because the lambda cannot assign to a local variable; it carries the
        // found list out of the wait.
        ListView[] found = new ListView[1];
        AppHost.runUntil(() -> (found[0] = list(activity, text)) != null, 20000);
        ListAdapter adapter = found[0].getAdapter();
        // Rows are rebuilt from the adapter with no convertView rather than read from the list's
        // children. performItemClick then fires the list's item listener with the matching row's
        // position and id; if no row matches, nothing is clicked.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, found[0]);
            if (texts(row).contains(text)) {
                found[0].performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
    }

    /**
     * Only views under content_frame are searched, so lists outside it are never matched.
     */
    private static ListView list(Activity activity, String text) {
        return list(activity.findViewById(R.id.content_frame), text);
    }

    /** The list on screen (pages scrolled off screen left out) with a row showing the text. */
    private static ListView list(View view, String text) {
        // getGlobalVisibleRect is false for a view with no visible area. Hidden views and pages
        // scrolled off screen are therefore skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // A ListView is matched only on its adapter's rows; its child views are not searched
        // further.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                    return list;
                }
            }
        } else if (view instanceof ViewGroup) {
            // Depth first in child order; the first list found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = list(((ViewGroup) view).getChildAt(i), text);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The texts of a row view, whether laid out or not. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Buttons and other TextView subclasses count; any other view that is not a group adds
        // nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
