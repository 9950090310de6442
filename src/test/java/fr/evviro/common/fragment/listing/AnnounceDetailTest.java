/*
 * Exercises the announce detail screen end to end under Robolectric against StandInServer. Each
 * test starts the app, then openDetail runs the home search, launches the boat listing on the
 * given announce ids and opens the first row. While that row opens, detail replies are held until
 * the page is up, so the reply is not lost. Helpers read only the visible page: shown walks the
 * decor view for visible views, because the pager keeps neighbouring pages attached, and rowValues
 * and tapRow address detail rows by their value. Swipes use a fake drag plus played frames, and
 * install registers a handler activity so mail and web intents can resolve.
 */
package fr.evviro.common.fragment.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selviro.AppHost;
import com.selviro.activity.BoatListingActivity;
import com.selviro.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import fr.evviro.common.R;
import fr.evviro.common.activity.BigImageActivity;
import fr.evviro.common.activity.CVehicleListingActivity;
import fr.evviro.common.core.announce.DetailItem;
import fr.evviro.common.core.criteria.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The announce detail: header, tabs, swipe, photos, share, report, financing and showcase (jobs 19, 20, 24-27). */
@RunWith(RobolectricTestRunner.class)
public class AnnounceDetailTest {

    /**
     * Set in setUp for every test.
     */
    private Activity mHome;
    /**
     * Set only by openDetail, so every helper that reads the listing needs openDetail to have run
     * first.
     */
    private Activity mListing;

    @Before
    public void setUp() {
        StandInServer.start();
        // The server is up before the app starts, and the app is started afresh for each test.
        mHome = AppHost.startApp().get();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Job 19: a tapped row shows its announce; the tabs switch the rows; a swipe loads the next announce. */
    @Test
    public void tappedRowShowsAnnounceAndSwipeShowsNext() {
        openDetail("11001", "11005");
        // Index 1 is the hit that must carry the tapped announce's id and the detail mode.
        assertEquals("11001", StandInServer.hits("/detail_bo.php").get(1).param("id"));
        assertEquals("detail", StandInServer.hits("/detail_bo.php").get(1).param("mode"));
        assertTrue(AppHost.visibleTexts(mListing.getWindow().getDecorView()).containsAll(Arrays.asList("Beneteau Antares 8", "Toulon", "89000 €")));
        assertEquals(Arrays.asList("2019", "7.99m", "2.99m", "C - Navigation côtière", "1", "4", "Hors-bord", "Suzuki DF150",
                "2 X 150 CV", "Essence", "4 temps", "250", "2019", "Financer ce bateau", "Équipements intérieurs",
                "Équipements extérieurs", "Électronique", "Antares 8 très bien entretenu, hivernage à terre chaque année. Visible à Toulon.",
                "Signaler l'annonce"), rowValues());

        // The tabs sit inside the detail list, so the tab is searched from the list rather than
        // from the window.
        detailList().findViewById(R.id.seller_tab_textview).performClick();
        // The null value is the showcase row, which carries no value; the showcase tests find that
        // row by this null.
        assertEquals(Arrays.asList("Nautic Azur", "BM11001", "Appeler", null, "Envoyer un e-mail au vendeur", "Voir sur la carte", "Itinéraire"),
                rowValues());

        swipeToNextAnnounce();
        // The swipe makes a new detail request, so the latest hit carries the second id.
        assertEquals("11005", last("/detail_bo.php").param("id"));
        assertTrue(AppHost.visibleTexts(mListing.getWindow().getDecorView()).containsAll(Arrays.asList("Zodiac Medline 580", "18000 €", "13")));
    }

    /** Job 20: a tapped carousel photo opens the full-screen gallery at that photo; an announce without photos shows the placeholder. */
    @Test
    public void carouselPhotoOpensGalleryAtItsPosition() {
        openDetail("11001", "11005");
        ViewPager carousel = shown(R.id.detail_carousel_images);
        // The first announce has three photos, one carousel page each.
        assertEquals(3, carousel.getAdapter().getCount());
        // Jumps without smooth scrolling; the wait below lasts until a page image view of the
        // carousel is visible.
        carousel.setCurrentItem(1, false);
        AppHost.runUntil(() -> shown(R.id.simple_imageview) != null, 20000);
        // shown returns the image on the visible page, the one at position 1.
        shown(R.id.simple_imageview).performClick();

        Intent gallery = shadowOf(mListing).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList("http://api.listings.example/photos/11001_1.png", "http://api.listings.example/photos/11001_2.png",
                "http://api.listings.example/photos/11001_3.png"), gallery.getStringArrayListExtra(BigImageActivity.EXTRA_IMAGES_URL));
        // The selected position matches the page set above.
        assertEquals(1, gallery.getIntExtra(BigImageActivity.EXTRA_SELECTED_POSITION, -1));
        ViewPager photos = AppHost.launch(gallery).get().findViewById(R.id.gallery_viewpager);
        assertEquals(3, photos.getAdapter().getCount());
        // The gallery opens on the same photo, position 1.
        assertEquals(1, photos.getCurrentItem());

        swipeToNextAnnounce();
        // The second announce has no photos, so the placeholder replaces the carousel.
        assertTrue(shown(R.id.no_photo_imageview) != null);
        assertEquals(null, shown(R.id.detail_carousel_images));
    }

    /** Job 24: share sends the shown announce's headline and site URL (a harbour place has its own URL form). */
    @Test
    public void shareSendsHeadlineAndAnnounceUrl() {
        // The second id is reached by a swipe and is a harbour place, whose site URL has its own
        // form.
        openDetail("11001", "14001");
        Intent send = share();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertEquals("Annonce Selviro : Beneteau Antares 8", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains("http://www.listings.example/bateau-moteur/occasion-annonce-11001.html"));

        swipeToNextAnnounce();
        assertTrue(share().getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains("http://www.listings.example/annonce-place-de-port-14001.html"));
    }

    /** Job 25: the report row drafts a mail to the report address about the announce; with no mail app, a toast. */
    @Test
    public void reportRowDraftsMailToReportAddress() {
        openDetail("11001");
        // No app handles the mail intent yet, so nothing starts and a toast is shown instead.
        tapRow("Signaler l'annonce");
        assertEquals(null, shadowOf(mListing).getNextStartedActivity());
        assertEquals("Aucune application ne permet de passer un appel sur cet appareil.", ShadowToast.getTextOfLatestToast());

        // After a mailto handler is registered, the same tap starts the mail intent.
        install(Intent.ACTION_SENDTO, "mailto");
        tapRow("Signaler l'annonce");
        Intent mail = shadowOf(mListing).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data holds only the scheme; the recipient goes in EXTRA_EMAIL.
        assertEquals("mailto:", mail.getDataString());
        assertEquals(Arrays.asList("report@listings.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Signalement de l'annonce BM11001", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Job 26: the financing row opens the in-app web view, which loads the partner's page. */
    @Test
    public void financingRowLoadsPartnerPageInWebView() {
        openDetail("11001");
        tapRow("Financer ce bateau");
        Intent intent = shadowOf(mListing).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebView webView = AppHost.launch(intent).get().findViewById(R.id.webview);
        // The web view's shadow records the last URL loaded, so no page is actually fetched.
        assertEquals("http://mm.eulerian.net/click/sofinco/YOUR_TRACKING_ID/", shadowOf(webView).getLastLoadedUrl());
    }

    /** Job 27: the showcase row counts the seller's announces per category and opens the seller's mini-site. */
    @Test
    public void showcaseRowOpensSellerMiniSite() {
        openDetail("11001");
        detailList().findViewById(R.id.seller_tab_textview).performClick();
        ListView list = detailList();
        // indexOf(null) finds the showcase row among the values, and adding the header count turns
        // that into an adapter position. Here null is value 3, so with h header views the position
        // is 3 + h.
        int position = rowValues().indexOf(null) + list.getHeaderViewsCount();
        // Nautic Azur: 2 motor boats, 1 sailboat, 1 engine, 1 harbour place.
        assertEquals(Arrays.asList("2", "1", "1", "1"), texts(list.getAdapter().getView(position, null, list)));

        install(Intent.ACTION_VIEW, "http");
        // A browser-like handler is installed first, so the view intent for the mini-site can
        // resolve.
        list.performItemClick(null, position, position);
        Intent site = shadowOf(mListing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.listings.example/vitrine/nautic-azur.html", site.getDataString());
    }

    /** Job 27: the showcase counts are drawn in the detail rows' text style. */
    @Test
    public void showcaseCountsTakeTheDetailRowStyle() {
        openDetail("11001");
        detailList().findViewById(R.id.seller_tab_textview).performClick();
        ListView list = detailList();
        int position = rowValues().indexOf(null) + list.getHeaderViewsCount();
        // Holds one TextView per category count; four categories are expected.
        ViewGroup counts = list.getAdapter().getView(position, null, list).findViewById(R.id.item_showcase_container);
        assertEquals(4, counts.getChildCount());
        for (int i = 0; i < counts.getChildCount(); i++) {
            assertEquals(mListing.getResources().getColor(R.color.text_dark), ((TextView) counts.getChildAt(i)).getCurrentTextColor());
        }
    }

    /**
     * Opens a listing on the ids and taps the first row. The announce's reply comes once its page is
     * up, as over a real network: the pager asks for it in onCreate, its pages subscribe to it only on
     * their first layout, and a reply delivered before then is lost (CAnnounceDetailPagerFragment:56).
     */
    private void openDetail(String... ids) {
        // The search button's intent is only recorded; its category extra is taken from it and
        // reused for the listing.
        mHome.findViewById(R.id.launch_research_button).performClick();
        Category boats = shadowOf(mHome).getNextStartedActivity().getParcelableExtra(CVehicleListingActivity.CATEGORY_KEY);
        mListing = AppHost.launch(new Intent(mHome, BoatListingActivity.class)
                .putExtra(CVehicleListingActivity.CATEGORY_KEY, boats)
                .putStringArrayListExtra(CVehicleListingActivity.ANNOUNCE_IDS_KEY, new ArrayList<>(Arrays.asList(ids)))).get();
        ListView rows = mListing.findViewById(R.id.listview);
        // Waits until every given id has a row.
        AppHost.runUntil(() -> rows.getChildCount() >= ids.length, 20000);
        // Detail replies are held from here until the page's empty view shows, which means the
        // page has had its first layout and subscribed. A reply delivered earlier would find no
        // subscriber and be lost.
        StandInServer.holdReplies("/detail_bo.php");
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AppHost.runUntil(() -> shown(R.id.empty) != null, 20000);
        StandInServer.releaseReplies();
        // A non-empty headline means the announce has been drawn.
        AppHost.runUntil(() -> headline() != null && headline().length() > 0, 20000);
    }

    private String headline() {
        TextView headline = shown(R.id.detail_brandmodel_textview);
        // Null while no visible headline view exists, for example between pages.
        return headline == null ? null : headline.getText().toString();
    }

    /** The shown page's detail list. */
    private ListView detailList() {
        return shown(R.id.list);
    }

    /** The values of the shown page's detail rows, header left out. */
    private List<String> rowValues() {
        List<String> values = new ArrayList<>();
        ListView list = detailList();
        // Starts after the header views; every later item is cast to DetailItem.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            values.add(((DetailItem) list.getAdapter().getItem(i)).getValue());
        }
        return values;
    }

    private void tapRow(String value) {
        // An absent value gives indexOf -1, so the position falls on the last header, or on -1
        // when there is none.
        int position = rowValues().indexOf(value) + detailList().getHeaderViewsCount();
        // A null view still reaches the list's item click listener.
        detailList().performItemClick(null, position, position);
    }

    /** Drags the announce pager halfway and lets it settle on the next page, frame by frame, then waits for that announce. */
    private void swipeToNextAnnounce() {
        ViewPager pager = shown(R.id.announce_pager);
        String before = headline();
        // Runs pending work so the pager is laid out and has a width before the drag.
        shadowOf(Looper.getMainLooper()).idle();
        pager.beginFakeDrag();
        // Dragging by minus half the width, say -240 on a 480-pixel pager, pulls the next page in,
        // and endFakeDrag settles on it.
        pager.fakeDragBy(-pager.getWidth() / 2);
        pager.endFakeDrag();
        AppHost.playFrames(pager);
        // Waits until a different, non-empty headline shows, meaning the next announce has loaded.
        AppHost.runUntil(() -> headline() != null && headline().length() > 0 && !headline().equals(before), 20000);
        AppHost.runUntil(() -> true, 100);
    }

    private Intent share() {
        // Invokes the options-menu handler for the share item as a tap would.
        shadowOf(mListing).clickMenuItem(R.id.detail_menu_share);
        Intent chooser = shadowOf(mListing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static StandInServer.Hit last(String path) {
        List<StandInServer.Hit> hits = StandInServer.hits(path);
        // The most recent hit on the path; an empty list throws.
        return hits.get(hits.size() - 1);
    }

    /** An app on the device that handles the action on the scheme (a mail client, a browser). */
    private static void install(String action, String scheme) {
        // The handler's names come from the scheme: the "mailto" scheme gives package
        // org.example.mailto and class org.example.mailto.Main.
        ComponentName component = new ComponentName("org.example." + scheme, "org.example." + scheme + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents passed to startActivity resolve only to filters that declare
        // CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The IfNotPresent call makes a second install for the same scheme reuse the activity
        // instead of failing.
        packageManager.addActivityIfNotPresent(component);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty TextViews are skipped, and children are walked depth first, so only the visible
        // count texts are collected, in layout order.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view with the id on the shown page (pages and rows off screen left out). */
    private <T extends View> T shown(int id) {
        return shown(mListing.getWindow().getDecorView(), id);
    }

    /** The view with the id on the shown pager page (pages off screen left out). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View view, int id) {
        // Prunes invisible views and views with no on-screen rectangle, together with their
        // subtrees. The pager's neighbouring pages, and list rows off screen, are dropped this
        // way.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        // The first match in depth-first order wins.
        if (view.getId() == id) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
