/*
 * Runs the ad SDK's Lua creative over a Robolectric host activity against StandInServer, then
 * checks the results in the renderer's scene, the texture manager, the intents the activity
 * started and the requests the server recorded. setUp brings the SDK to READY, so the campaign is
 * fetched and its script extracted before any test begins. The script-editing tests rewrite that
 * extracted file and only then call runAdService, so the edits take effect when the creative
 * starts. tearDown stops the host and then the server, so each test starts from a new SDK and a
 * new server.
 */
package com.telvitec.mobilesdk.lua;

import static com.telvitec.mobilesdk.SdkHost.awaitHit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

import com.telvitec.mobilesdk.EZMobileSdk.SDK_STATES;
import com.telvitec.mobilesdk.SdkHost;
import com.telvitec.mobilesdk.lua.luaBridge.TriggerX;
import com.telvitec.mobilesdk.lua.luaBridge.TriggerY;
import com.telvitec.mobilesdk.renderer.EZGLRenderer;
import com.telvitec.mobilesdk.renderer.EZQuad;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import standin.StandInServer.Hit;

/**
 * Jobs 41-44: the stand-in campaign's Lua creative (a 128x64 banner in the middle of the overlay,
 * a close button 40 px from its top right corner) run over a host activity, and what its calls reach.
 */
@RunWith(RobolectricTestRunner.class)
public class EZLUAManagerTest {

    private SdkHost mHost;

    @Before
    public void setUp() throws Exception {
        // The server starts before the host so that the SDK's first requests have somewhere to go.
        StandInServer.start();
        mHost = new SdkHost();
        mHost.showSurface();
        mHost.sdk.onStartAdService();
        // Waits up to 15 s; every test below needs the campaign and its script in place.
        mHost.awaitState(SDK_STATES.READY, 15000);
    }

    @After
    public void tearDown() throws Exception {
        mHost.stop();
        StandInServer.stop();
    }

    @Test
    public void firstTouchRunsCreativeAndItsPrintIsCounted() {
        // A tap near the bottom-left corner, away from the centred banner and the top-right close
        // button; this first touch is what starts the creative.
        mHost.tap(20, mHost.height - 10);
        mHost.awaitCreativeShown();

        DisplayMetrics metrics = new DisplayMetrics();
        mHost.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // TriggerX reports the touch in inches, pixels divided by dpi: with an xdpi of 160, x = 20
        // gives 0.125.
        assertEquals(20 / metrics.xdpi, new TriggerX().call().tofloat(), 0.001);
        assertEquals((mHost.height - 10) / metrics.ydpi, new TriggerY().call().tofloat(), 0.001);
        // The creative centres the banner, so a hit-test at the screen's centre should return it.
        EZQuad banner = (EZQuad) EZGLRenderer.m_Scene.GetObjectAtPixel(mHost.width / 2, mHost.height / 2);
        assertEquals("banner.png", banner.image);
        // A delta of 0 demands exactly the 128 px width.
        assertEquals(128, banner.width, 0);

        // Waits until the server has recorded a print on the marker host.
        Hit print = awaitHit("selviro.adsdk.example/marker/m/print/selviro/");
        assertEquals("c1", print.param("cid"));
        // containsAll checks only that these entries are present; their order and any other ezC
        // entries do not matter.
        assertTrue(print.params("ezC").containsAll(List.of("type:mobile", "pubid:selviro", "sdkversion:2.0.4",
                "platform:ANDROID", "userid:" + mHost.sdk.getAndroidId())));
        // The same print also reaches the vendor's tracker.
        awaitHit("adserver.sdkvendor.example/tracker/print");
    }

    /** A host whose manifest gives its label as plain text, not as a string resource. */
    @Test
    public void printNamesAHostWhoseLabelIsPlainText() {
        ApplicationInfo info = mHost.activity.getApplicationInfo();
        // With no label resource, the label has to come from nonLocalizedLabel.
        info.labelRes = 0;
        info.nonLocalizedLabel = "Harbour Ads";
        // ezPrint is called directly, with no touch and no creative running.
        mHost.sdk.ezPrint();

        assertTrue(awaitHit("selviro.adsdk.example/marker/m/print/selviro/").params("ezC").contains("appname:Harbour Ads"));
    }

    @Test
    public void tapOnBannerCountsClickAndOpensLandingPage() {
        // runAdService starts the creative without waiting for a first touch.
        mHost.sdk.runAdService();
        mHost.awaitCreativeShown();
        // A tap on the centre lands on the banner.
        mHost.tap(mHost.width / 2, mHost.height / 2);

        Intent landing = shadowOf(mHost.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("http://landing.example/offer", landing.getDataString());
        Hit click = awaitHit("selviro.adsdk.example/marker/m/click/selviro/");
        assertEquals("c1", click.param("cid"));
        awaitHit("adserver.sdkvendor.example/tracker/click");
    }

    @Test
    public void closeButtonClosesTheAd() {
        mHost.sdk.runAdService();
        mHost.awaitCreativeShown();
        // The close button sits 40 px in from the right edge and 40 px down from the top.
        mHost.tap(mHost.width - 40, 40);

        assertNull(EZGLRenderer.m_Scene.GetObjectAtPixel(mHost.width / 2, mHost.height / 2));
        // -1 means the texture manager no longer knows the banner's texture.
        assertEquals(-1, EZGLRenderer.m_TextureManager.GetTextureGlIdFromTextureName("banner.png"));
        // After the close, a tap where the banner used to be must start no activity.
        mHost.tap(mHost.width / 2, mHost.height / 2);
        assertNull(shadowOf(mHost.activity).getNextStartedActivity());
    }

    /**
     * A creative on fractional pivots (non-legacy mode) that moves its banner to DP units, on a
     * device of 2 px per dp: the banner stays centred on its position.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void fractionalPivotStaysCentredWhenEntitySwitchesToDp() throws Exception {
        // Inserts a call that turns legacy pivots off before the banner is created, and switches
        // the banner to DP units just before it is shown.
        runCreativeEdited("  banner = ", "  setrotationcenterlegacymode(false)\n  banner = ",
                "  banner:show()", "  banner:setdefaultmodeDP(true)\n  banner:show()");

        assertBannerCentred();
    }

    /** The script asks for the legacy pivot the banner already has: the banner stays centred on its position. */
    @Test
    public void legacyPivotStaysCentredWhenEntityRepeatsItsMode() throws Exception {
        // Inserts the legacy-mode call, which the banner already uses, just before it is shown.
        runCreativeEdited("  banner:show()", "  banner:setrotationcenterlegacymode(true)\n  banner:show()");

        assertBannerCentred();
    }

    /**
     * An entity over the banner whose image the campaign lacks is never drawn: it takes no tap, from
     * the banner or elsewhere.
     */
    @Test
    public void entityWithoutItsImageTakesNoTap() throws Exception {
        // Adds a touchable entity whose image is not in the campaign, shown after the banner and
        // before the print.
        runCreativeEdited("  App_EzPrint()", "  local other = Create_Entity(\"other.png\")\n  other.touchable = true\n"
                + "  other:show()\n  App_EzPrint()");

        // The banner is still what is hit at the centre, so the entity without an image does not
        // cover it.
        assertEquals("banner.png", ((EZQuad) EZGLRenderer.m_Scene.GetObjectAtPixel(mHost.width / 2, mHost.height / 2)).image);
        // A point well away from the banner hits nothing either.
        assertNull(EZGLRenderer.m_Scene.GetObjectAtPixel(20, mHost.height - 10));
    }

    /** The banner is on the screen's centre and spans 50 px either side of it. */
    private void assertBannerCentred() {
        EZQuad banner = (EZQuad) EZGLRenderer.m_Scene.GetObjectAtPixel(mHost.width / 2, mHost.height / 2);
        assertEquals("banner.png", banner.image);
        // The 128 px banner reaches 64 px on each side of its centre, so ±50 px lies inside it; a
        // banner shifted by more than 14 px fails one of these two checks.
        assertSame(banner, EZGLRenderer.m_Scene.GetObjectAtPixel(mHost.width / 2 - 50, mHost.height / 2));
        assertSame(banner, EZGLRenderer.m_Scene.GetObjectAtPixel(mHost.width / 2 + 50, mHost.height / 2));
    }

    /** Runs the campaign with its extracted script edited: each pair of arguments is a text and its replacement. */
    private void runCreativeEdited(String... edits) throws Exception {
        // The script was extracted under the app's external files directory during setUp.
        File script = new File(mHost.activity.getExternalFilesDir(null), "campaign/script.lua");
        String text = new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8);
        for (int i = 0; i < edits.length; i += 2) {
            // String.replace changes every occurrence; a text that is not found leaves the script
            // unchanged without any error, and an odd number of arguments throws on edits[i + 1].
            text = text.replace(edits[i], edits[i + 1]);
        }
        Files.write(script.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // The script is rewritten before the service runs, so the creative loads the edited text.
        mHost.sdk.runAdService();
        mHost.awaitCreativeShown();
    }
}
