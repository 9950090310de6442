/*
 * Starts the app with StandInServer running around each test and waits for a dialog to appear. It
 * then searches that dialog's view tree for the AppNexus interstitial. The found ad view must
 * carry the member ID, inventory code, custom keyword and allowed sizes that the home screen set
 * when requesting it.
 */
package com.selviro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.appnexus.opensdk.AdSize;
import com.appnexus.opensdk.InterstitialAdView;
import com.selviro.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job 05: the home screen shows the AppNexus interstitial it requested. */
@RunWith(RobolectricTestRunner.class)
public class PubActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void homeShowsTheInterstitialWithItsPlacementKeywordAndSizes() {
        AppHost.startApp();
        // Waits up to 5000 for any dialog; if none shows, the next lines fail on a null dialog.
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The ad sits somewhere inside the dialog's decor view, so the whole tree is searched
        // rather than a known child.
        InterstitialAdView ad = find(dialog.getWindow().getDecorView());
        assertNotNull(ad);
        assertTrue(AppHost.visibleTexts(ad).contains("Publicité"));
        assertEquals(1000, ad.getMemberID());
        assertEquals("selviro_android_homepage_interstitiel", ad.getInventoryCode());
        List<String> keywords = new ArrayList<>();
        // Each Pair is flattened to key=value so the whole list, order included, compares in one
        // assertEquals; for example, verticale=bateaux.
        for (Pair<String, String> keyword : ad.getCustomKeywords()) {
            keywords.add(keyword.first + "=" + keyword.second);
        }
        assertEquals(List.of("verticale=bateaux"), keywords);
        List<String> sizes = new ArrayList<>();
        for (AdSize size : ad.getAllowedSizes()) {
            sizes.add(size.getWidth() + "x" + size.getHeight());
        }
        // List equality checks order too: 1x1 must come before 320x480.
        assertEquals(List.of("1x1", "320x480"), sizes);
    }

    /**
     * Depth-first search that checks the root itself first and returns the first match in child
     * order; returns null when the tree holds no InterstitialAdView.
     */
    private static InterstitialAdView find(View view) {
        if (view instanceof InterstitialAdView) {
            return (InterstitialAdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                InterstitialAdView ad = find(((ViewGroup) view).getChildAt(i));
                if (ad != null) {
                    return ad;
                }
            }
        }
        return null;
    }
}
