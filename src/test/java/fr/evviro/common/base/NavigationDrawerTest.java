/*
 * Drives the home screen through the navigation drawer under Robolectric, with StandInServer
 * answering network calls during each test. Robolectric records started activities instead of
 * running them. The test therefore checks the intent the home screen starts when a drawer entry is
 * picked, launches that intent by hand, and checks the intent its target starts on Back. Tear-down
 * order matters: pending main-looper work runs before the server stops.
 */
package fr.evviro.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.selviro.AppHost;
import com.selviro.activity.AboutActivity;
import com.selviro.activity.PubActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import standin.StandInServer;

/** Job 06: switching sections with the navigation drawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    @Before
    public void setUp() {
        // Started before each test and stopped after it in tearDown.
        StandInServer.start();
    }

    @After
    public void tearDown() {
        // Runs the layout passes still scheduled, so that AppHost can destroy these screens in the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StandInServer.stop();
    }

    /** The drawer icon opens the menu; an entry starts its screen alone in a new task; Back there returns to search. */
    @Test
    public void drawerEntryOpensItsScreenAndBackReturnsToSearch() {
        PubActivity home = AppHost.startApp().get();
        navigationButton(home).performClick();
        // Plays the drawer's frames so it finishes opening and its rows are laid out before
        // visibleTexts reads them.
        AppHost.playFrames(home.mDrawerLayout);
        assertEquals(Arrays.asList("Rechercher", "Déposer une annonce", "Nous contacter", "À propos",
                "Partager l'application"), AppHost.visibleTexts(home.mNavigationDrawer));
        // Position 0, the search entry, is checked on the home screen; it comes back below as the
        // PREVIOUS_MENU_ITEM_KEY extra.
        assertEquals(0, home.mNavigationDrawer.getCheckedItemPosition());

        // Clicks the fourth row (position 3, the about entry), passing the same index as position
        // and id.
        home.mNavigationDrawer.performItemClick(home.mNavigationDrawer.getChildAt(3), 3, 3);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        // Masking with the three flags checks that each one is set and ignores any other flags on
        // the intent.
        assertEquals(flags, intent.getFlags() & flags);
        assertEquals(3, intent.getIntExtra("MENU_ITEM_SELECTED_POSITION_KEY", -1));
        assertEquals(0, intent.getIntExtra("PREVIOUS_MENU_ITEM_KEY", -1));
        assertTrue(home.isFinishing());

        // The recorded intent is launched by hand; the new screen checks the entry given by
        // MENU_ITEM_SELECTED_POSITION_KEY, here 3.
        AboutActivity about = AppHost.<AboutActivity>launch(intent).get();
        assertEquals(3, about.mNavigationDrawer.getCheckedItemPosition());
        about.onBackPressed();
        Intent back = shadowOf(about).getNextStartedActivity();
        assertEquals(PubActivity.class.getName(), back.getComponent().getClassName());
        // Back starts the search screen with position 0 selected rather than simply finishing.
        assertEquals(0, back.getIntExtra("MENU_ITEM_SELECTED_POSITION_KEY", -1));
        assertTrue(about.isFinishing());
    }

    /** The action bar's home button, which shows the drawer icon. */
    private static ImageButton navigationButton(MenuActivity activity) {
        // The app-compat action bar is a Toolbar whose navigation icon is an ImageButton child;
        // the first such child is returned.
        Toolbar toolbar = (Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        // Fails the test outright instead of returning null when the toolbar has no button.
        throw new AssertionError("no navigation button");
    }
}
