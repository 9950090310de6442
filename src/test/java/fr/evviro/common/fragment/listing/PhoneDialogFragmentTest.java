/*
 * Checks the seller tab's phone row and PhoneDialogFragment against StandInServer. The first test
 * walks from the home search to the listing and opens announce 11004, holding the detail reply
 * until its page is up. It then opens the seller tab, taps the phone row and picks the second
 * number, checking both the dial intent and a stats hit. The second test shows the dialog with two
 * numbers directly, then recreates the listing and checks that the rebuilt dialog lists them
 * again. Every controller started goes into mStarted so tearDown can take it through pause, stop
 * and destroy before the server stops.
 */
package fr.evviro.common.fragment.listing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selviro.AppHost;
import com.selviro.R;
import com.selviro.activity.BoatListingActivity;
import com.selviro.activity.PubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import fr.evviro.common.core.announce.CVehicleAnnounceSummary;
import fr.evviro.common.core.announce.DialogActionDetailItem;
import standin.StandInServer;

/** Job 21: the seller tab's phone row opens the number dialog, a number opens the dialer. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDialogFragmentTest {

    /**
     * Holds the controllers in start order for tearDown.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : mStarted) {
            // Each started screen is paused, stopped and destroyed, home first, before the server
            // is stopped.
            controller.pause().stop().destroy();
        }
        StandInServer.stop();
    }

    /** The first row whose item matches, -1 while none is listed. */
    private static int rowOf(ListView list, Predicate<Object> match) {
        // A list with no adapter yet counts as no match, so runUntil can poll before the list is
        // filled.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (match.test(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void phoneRowOfTheSellerTabDialsTheChosenNumber() {
        ActivityController<PubActivity> home = AppHost.startApp();
        mStarted.add(home);
        // Motor boats (the first category): run the search, then open announce 11004 of the list.
        home.get().findViewById(R.id.launch_research_button).performClick();
        ActivityController<BoatListingActivity> listing = AppHost.follow(home.get(), 5000);
        mStarted.add(listing);
        BoatListingActivity activity = listing.get();
        ListView announces = (ListView) activity.findViewById(R.id.listview);
        // The row is found by announce id rather than by position.
        Predicate<Object> announce = item -> item instanceof CVehicleAnnounceSummary
                && "11004".equals(((CVehicleAnnounceSummary) item).getStringId());
        AppHost.runUntil(() -> rowOf(announces, announce) >= 0, 20000);
        int row = rowOf(announces, announce);
        // The announce's reply comes once its page is up, as over a real network (see AnnounceDetailTest.openDetail).
        StandInServer.holdReplies("/detail_bo.php");
        announces.performItemClick(null, row, row);
        // The page's empty view appearing means the page is laid out and subscribed, so the held
        // reply can be released.
        AppHost.runUntil(() -> activity.findViewById(R.id.empty) != null, 20000);
        StandInServer.releaseReplies();
        // The seller tab appears only once the announce's reply has filled the page.
        AppHost.runUntil(() -> activity.findViewById(R.id.seller_tab_textview) != null, 20000);
        activity.findViewById(R.id.seller_tab_textview).performClick();

        ListView rows = (ListView) activity.findViewById(R.id.list);
        // The phone row is the first DialogActionDetailItem among the seller tab's rows.
        Predicate<Object> phone = item -> item instanceof DialogActionDetailItem;
        AppHost.runUntil(() -> rowOf(rows, phone) >= 0, 20000);
        int phoneRow = rowOf(rows, phone);
        rows.performItemClick(null, phoneRow, phoneRow);
        // Lets the fragment transaction run so the dialog is showing before it is read.
        ShadowLooper.idleMainLooper();

        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.dialog_phone_title), dialog.getTitle().toString());
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        // Picks the second of the two numbers; the dial intent carries it as a tel: URI.
        dialog.clickOnItem(1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02 97 11 22 33", dial.getDataString());

        // The stats request is awaited rather than checked at once. The test passes once any hit
        // on the stats host carries mode 12 and the announce's reference.
        AppHost.runUntil(() -> StandInServer.hits("stats.example").stream()
                .anyMatch(hit -> "12".equals(hit.param("mode")) && "BM11004".equals(hit.param("ref"))), 10000);
    }

    /** Job 21: the number dialog, recreated with its screen (a configuration change), lists the same numbers. */
    @Test
    public void numberDialogKeepsItsNumbersWhenItsScreenIsRecreated() {
        ActivityController<PubActivity> home = AppHost.startApp();
        mStarted.add(home);
        home.get().findViewById(R.id.launch_research_button).performClick();
        ActivityController<BoatListingActivity> listing = AppHost.follow(home.get(), 5000);
        mStarted.add(listing);
        ListView announces = (ListView) listing.get().findViewById(R.id.listview);
        // Only waits for the listing to have a row; the dialog is shown directly, without the
        // detail page.
        AppHost.runUntil(() -> rowOf(announces, item -> item instanceof CVehicleAnnounceSummary) >= 0, 20000);
        PhoneDialogFragment.newInstance(Arrays.asList("06 12 34 56 78", "02 97 11 22 33"))
                .show(listing.get().getFragmentManager(), null);
        // Runs the show transaction so the dialog exists before the screen is recreated.
        ShadowLooper.idleMainLooper();

        // recreate destroys and rebuilds the listing, so the dialog shown afterwards is restored
        // through the fragment manager and must still hold its numbers.
        listing.recreate();
        ShadowLooper.idleMainLooper();
        ListView numbers = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, numbers.getCount());
        // Item 1 is the second number passed to newInstance, so the order is kept.
        assertEquals("02 97 11 22 33", numbers.getAdapter().getItem(1));
    }
}
