/*
 * Covers the category pager of the home search screen and the reset link in each page's header.
 * The pager is moved by a synthetic finger drag (swipeLeft) and by a tap on an indicator icon, and
 * after each move the test checks the title, the indicator position, the selected menu icon and
 * the page's criteria titles. The reset test gives an answer, waits for the launch button to show
 * a count, then uses the header link and checks that both the answers and the count are cleared.
 * SearchScreen supplies the page lookup and the row helpers.
 */
package fr.evviro.common.fragment.research;

import static fr.evviro.common.fragment.research.SearchScreen.clickRow;
import static fr.evviro.common.fragment.research.SearchScreen.research;
import static fr.evviro.common.fragment.research.SearchScreen.row;
import static fr.evviro.common.fragment.research.SearchScreen.tap;
import static fr.evviro.common.fragment.research.SearchScreen.texts;
import static fr.evviro.common.fragment.research.SearchScreen.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selviro.AppHost;
import com.selviro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.StandInServer;

/** Jobs 08 and 15: the category pager of the home search screen and the reset of a category's search. */
@RunWith(RobolectricTestRunner.class)
public class SearchPagerTest {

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

    /** Job 08: the pager opens on motor boats; a swipe, then a tap on an icon, show another category and its criteria. */
    @Test
    public void categoriesAreBrowsedWithTheirCriteria() {
        CSearchViewPagerFragment pager = mScreen.shown(CSearchViewPagerFragment.class);
        assertTrue(AppHost.visibleTexts(pager.getView()).contains("Recherche BATEAUX À MOTEUR"));
        // The titles are read from each criteria row's first text, in adapter order.
        assertEquals(Arrays.asList("Type de bateau", "Marque / Modèle", "Département", "Prix minimum", "Prix maximum",
                "Année minimum", "Année maximum", "Longueur minimum", "Puissance moteur", "Équipements"),
                criteria(mScreen.page("bateau-moteur")));

        swipeLeft(pager.mVehicleSearchViewPager);
        assertTrue(AppHost.visibleTexts(pager.getView()).contains("Recherche VOILIERS"));
        assertFalse(AppHost.visibleTexts(pager.getView()).contains("Recherche BATEAUX À MOTEUR"));
        // Indexes run from 0, so position 1 is the second category, the sailboats.
        assertEquals(1, pager.mViewPagerIndicator.getCurrentPosition());
        assertEquals(R.drawable.menu_ic_search_voilier_selected,
                mScreen.mActivity.getSelectedMenuItem().getIconSelected());

        ViewGroup icons = (ViewGroup) pager.mViewPagerIndicator.getChildAt(0);
        // The first child of the indicator holds one icon per category, four in all.
        assertEquals(4, icons.getChildCount());
        icons.getChildAt(3).performClick();
        // The click starts a scroll that runs over frames, and the title is only checked once
        // these frames have been played.
        AppHost.playFrames(pager.mVehicleSearchViewPager);
        assertTrue(AppHost.visibleTexts(pager.getView()).contains("Recherche PLACES DE PORT"));
        assertEquals(3, pager.mViewPagerIndicator.getCurrentPosition());
        assertEquals(Arrays.asList("Département", "Prix minimum", "Prix maximum", "Longueur minimum"),
                criteria(mScreen.page("port")));
    }

    /** Job 15: after an answer and its count, the header's reset link clears the category's answers and the count. */
    @Test
    public void resetClearsTheCategoryAnswers() {
        CriteriaFragment boats = mScreen.page("bateau-moteur");
        // With no answer given, the header hides its reset link.
        assertEquals(View.GONE, resetLink(boats).getVisibility());
        tap(boats, "prix_mini");
        clickRow(mScreen.shown(CriteriaAnswerFragment.class).mListView, "10 000 €");
        CSearchViewPagerFragment pager = mScreen.shown(CSearchViewPagerFragment.class);
        // The launch label leaves "Rechercher" once the count for the new answer has arrived.
        AppHost.runUntil(() -> !"Rechercher".equals(pager.mLaunchResearchButtonTextView.getText().toString())
                && pager.mLaunchResearchButtonTextView.isShown(), 30000);
        boats = mScreen.page("bateau-moteur");
        // The page is fetched again after the picker, and the header view built now is the one
        // checked before and after the click.
        TextView reset = resetLink(boats);
        assertEquals(View.VISIBLE, reset.getVisibility());

        reset.performClick();
        assertTrue(research(boats).isResearchReset());
        assertEquals(new HashSet<>(), values(boats, "prix_mini"));
        assertEquals(Arrays.asList("Prix minimum", "Indifférent"), row(boats, "prix_mini"));
        assertEquals(View.GONE, reset.getVisibility());
        // The reset also puts the launch label back to "Rechercher", its text before any count.
        assertEquals("Rechercher", pager.mLaunchResearchButtonTextView.getText().toString());
    }

    /** Drags the pager from right to left, as a finger does, and lets it settle on the next page. */
    private static void swipeLeft(ViewPager pager) {
        // Touches are sent at mid-height, starting 10 pixels in from the right edge.
        int y = pager.getHeight() / 2;
        int right = pager.getWidth() - 10;
        long down = SystemClock.uptimeMillis();
        // All events share the same down time, so the pager sees them as a single gesture.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The x value is computed as i times right, then divided by 20. For a width of 480,
            // right is 470, and the moves step from 447 down to 235 (right/2) over 10 moves, with
            // 10 ms of looper time between them.
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    right - i * right / 20, y, 0));
        }
        // Lifting at right/2 after a drag of half the width is enough for the pager to settle on
        // the next page.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                right / 2, y, 0));
        AppHost.playFrames(pager);
    }

    /** The title of each criteria row of a page. */
    private static List<String> criteria(CriteriaFragment page) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < page.mCriteriaListViewAdapter.getCount(); i++) {
            // A row is built with getView and a null convertView, so its texts can be read even
            // when it is not laid out on screen.
            titles.add(texts(page.mCriteriaListViewAdapter.getView(i, null, page.mListView)).get(0));
        }
        return titles;
    }

    /** The reset link of the page's list header. */
    private static TextView resetLink(CriteriaFragment page) {
        // Position 0 of the list's own adapter is the header, which comes before the criteria
        // rows.
        return (TextView) page.mListView.getAdapter().getView(0, null, page.mListView).findViewById(R.id.reset_textview);
    }
}
