/*
 * Gives the tests a user-level handle on the home search screen: it starts the app, waits for the
 * fragment shown in the content frame, finds a category's criteria page inside the pager, and taps
 * or reads criteria rows and picker lists. Rows are built through their adapters with getView
 * rather than read from the laid-out screen, so every helper works on rows that are off screen.
 * The texts function collects a row's visible strings, and labels, row and the page helpers all go
 * through it. values reads the stored answers back from the category's VehicleResearch, so that a
 * test can check what a picker stored.
 */
package fr.evviro.common.fragment.research;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selviro.AppHost;
import com.selviro.R;
import com.selviro.activity.PubActivity;

import org.robolectric.Shadows;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.research.VehicleResearch;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The home search screen as a user works it in the tests of jobs 08-15: pages, criteria rows, pickers. */
final class SearchScreen {

    /**
     * The activity is started once per screen; page, shown and clickMenuItem all look up their
     * views in it.
     */
    final PubActivity mActivity;

    /** Starts the app, on a Bus that has no subscriber left from an earlier test. */
    SearchScreen() {
        mActivity = AppHost.startApp().get();
    }

    /**
     * Runs the layout passes still scheduled, so that AppHost can destroy this screen when the next
     * test starts (a pass left pending makes that fail on the next test's message queue).
     */
    void settle() {
        // Runs the main looper's tasks due within the next 100 ms.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the fragment to be the resumed one in the content frame. */
    <T extends Fragment> T shown(Class<T> type) {
        // A one-element array, because the lambda cannot assign to a local variable; it holds the
        // fragment found by the last poll.
        Fragment[] current = new Fragment[1];
        // Polls for up to 30 seconds until the content frame holds an instance of the type that is
        // also resumed; a fragment that has been added but not yet resumed is not returned.
        AppHost.runUntil(() -> type.isInstance(current[0] = mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame)) && current[0].isResumed(), 30000);
        return type.cast(current[0]);
    }

    /** The criteria page of the category in the home pager (once the pager is back on screen). */
    CriteriaFragment page(String category) {
        // Going through shown means that each lookup first waits for the pager to be back in the
        // content frame, as after closing a picker.
        for (Fragment fragment : shown(CSearchViewPagerFragment.class).getChildFragmentManager().getFragments()) {
            if (fragment instanceof CriteriaFragment
                    && category.equals(((CriteriaFragment) fragment).getCategory().getValue())) {
                return (CriteriaFragment) fragment;
            }
        }
        throw new AssertionError("no page " + category);
    }

    private static int position(CriteriaFragment page, String type) {
        for (int i = 0; i < page.mCriteriaListViewAdapter.getCount(); i++) {
            // Criteria are matched on their value, such as "prix_mini", not on their displayed
            // title.
            if (type.equals(page.mCriteriaListViewAdapter.getItem(i).getValue())) {
                return i;
            }
        }
        throw new AssertionError("no criteria " + type);
    }

    /** Taps the criteria's row (the list has its header view first). */
    static void tap(CriteriaFragment page, String type) {
        // The list's own adapter counts the header views first, so the criteria's adapter index is
        // shifted by their number.
        int position = position(page, type) + page.mListView.getHeaderViewsCount();
        page.mListView.performItemClick(page.mListView.getAdapter().getView(position, null, page.mListView),
                position, position);
    }

    /** The texts the criteria's row shows. */
    static List<String> row(CriteriaFragment page, String type) {
        // Reads the criteria adapter directly, so no header offset applies here, unlike tap.
        return texts(page.mCriteriaListViewAdapter.getView(position(page, type), null, page.mListView));
    }

    /** Texts of the visible text views of a row, which the list may not have laid out on screen. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides all its children too, since the recursion stops there.
        if (view.getVisibility() == View.VISIBLE) {
            // Text views with empty text are skipped, so they take no slot in the list.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            // The loop condition also checks for ViewGroup, so a plain view ends the recursion.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The label of each row of a list, as its row view shows it (after any section header). */
    static List<String> labels(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            List<String> texts = texts(adapter.getView(i, null, list));
            // The last text is the row's label, which skips any section heading before it; a row
            // with no visible text gets "".
            labels.add(texts.isEmpty() ? "" : texts.get(texts.size() - 1));
        }
        return labels;
    }

    static void clickRow(ListView list, String label) {
        // The first row with an equal label wins, so duplicate labels would always hit the first
        // one.
        int position = labels(list).indexOf(label);
        // The failure message lists all labels, to show what was on offer.
        assertTrue(label + " in " + labels(list), position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Clicks the action bar item, as a phone user does. */
    void clickMenuItem(int id) {
        AppHost.runUntil(() -> mActivity.findViewById(id) != null, 5000);
        // performClick returns true only when a click listener handled the click, so the assertion
        // fails if the item is not wired.
        assertTrue(mActivity.findViewById(id).performClick());
    }

    static VehicleResearch research(CriteriaFragment page) {
        // The research is looked up by the page's category through the page's own manager.
        return page.mVehicleResearchManager.getVehicleResearch(page.getCategory());
    }

    /** Values of the answers the category's research holds for the criteria. */
    static Set<String> values(CriteriaFragment page, String type) {
        Criteria criteria = page.mCriteriaListViewAdapter.getItem(position(page, type));
        Set<String> values = new HashSet<>();
        for (CriteriaAnswer answer : research(page).getCriteriaAnswers(criteria)) {
            // Null answers are skipped, but an answer whose value is null still adds null to the
            // set, as the Indifférent year case expects.
            if (answer != null) {
                values.add(answer.getValue());
            }
        }
        return values;
    }
}
