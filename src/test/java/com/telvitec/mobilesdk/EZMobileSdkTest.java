/*
 * Drives EZMobileSdk under Robolectric through each way a campaign arrives: a remote request, a
 * dedicated campaign, a bundled tarball, a smart creative, or an archive file handed in directly.
 * Each test builds an SdkHost, starts one source, then waits on the SDK state, a server hit or a
 * drawn frame. It then checks the recorded requests, the extracted files and the Lua resource
 * associations. tearDown stops the host's threads before stopping the server. The GL version tests
 * build a bare activity instead, so they leave mHost null.
 */
package com.telvitec.mobilesdk;

import static com.telvitec.mobilesdk.SdkHost.awaitHit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.view.ViewGroup;

import com.telvitec.mobilesdk.EZMobileSdk.SDK_STATES;
import com.telvitec.mobilesdk.config.AdSourceEnum;
import com.telvitec.mobilesdk.lua.EZLUAManager;
import com.telvitec.mobilesdk.renderer.EZGLRenderer;
import com.telvitec.mobilesdk.renderer.EZQuad;
import com.telvitec.mobilesdk.utils.LuaResourceAssociation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.StandInServer.Hit;

/**
 * Jobs 35-40: the SDK created over a host activity, its campaign sources (remote, dedicated,
 * bundled, smart) and the creative archive they bring.
 */
@RunWith(RobolectricTestRunner.class)
public class EZMobileSdkTest {

    /**
     * Server hits are matched by host plus path, so this host begins every prefix that looks for
     * ad server requests.
     */
    private static final String AD_SERVER = "adserver.sdkvendor.example";

    /**
     * Left null by the tests that build their SDK through sdkOnDeviceWithGlEs; tearDown then has
     * no host threads to stop.
     */
    private SdkHost mHost;

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() throws Exception {
        if (mHost != null) {
            // The host's threads are stopped before the server, so they do not keep sending
            // requests to a server that has closed.
            mHost.stop();
        }
        StandInServer.stop();
    }

    @Test
    public void initialisesOverTheHostActivity() {
        mHost = new SdkHost();

        assertEquals(SDK_STATES.INITIATED, mHost.sdk.getSdkState());
        assertEquals("selviro-app", mHost.sdk.getAppId());
        assertEquals("selviro", mHost.sdk.getEzAPIKey());
        assertEquals("remote", mHost.sdk.getAdSourceType());
        ViewGroup content = mHost.activity.findViewById(android.R.id.content);
        // The overlay must be the content view's last child, which draws above the host's own
        // views.
        assertEquals(EZMobileSdk.m_GLSurfaceView, content.getChildAt(content.getChildCount() - 1));
    }

    @Test
    public void glEsCheckAcceptsVersions2And3Only() {
        // reqGlEsVersion keeps the major version in its upper 16 bits. 0x20000 is 2.0 and 0x30002
        // is 3.2, both accepted; 0x10001 is 1.1, which puts the SDK in ERROR.
        assertEquals(SDK_STATES.INITIATED, sdkOnDeviceWithGlEs(0x20000).getSdkState());
        assertEquals(SDK_STATES.INITIATED, sdkOnDeviceWithGlEs(0x30002).getSdkState());
        assertEquals(SDK_STATES.ERROR, sdkOnDeviceWithGlEs(0x10001).getSdkState());
    }

    /** A host that closes the SDK in any case: the GL check failed, so no overlay nor Lua state was made. */
    @Test
    public void closeAfterAFailedGlEsCheck() throws Exception {
        // as in a new process, where no SDK was created before
        EZMobileSdk.m_GLSurfaceView = null;
        // The static Lua manager is cleared through reflection, because a previous test in the
        // same sandbox may have created one.
        Field lua = EZMobileSdk.class.getDeclaredField("m_LUAManager");
        lua.setAccessible(true);
        lua.set(null, null);
        EZMobileSdk sdk = sdkOnDeviceWithGlEs(0x10001);

        // A static close with neither overlay nor Lua state must complete without throwing and
        // leave the state at ERROR.
        EZMobileSdk.close();
        assertEquals(SDK_STATES.ERROR, sdk.getSdkState());
    }

    @Test
    public void remoteCampaignIsFetchedExtractedAndPrepared() {
        mHost = new SdkHost();
        mHost.sdk.onStartAdServiceTrigger("boats");
        mHost.awaitState(SDK_STATES.READY, 15000);

        Hit campaign = StandInServer.hits(AD_SERVER + "/v1/request/campaign/").get(0);
        // The campaign path carries the ANDROID_ID that SdkHost sets, the default locale's
        // country, the app id and the trigger "boats" as its last segment.
        assertEquals("/v1/request/campaign/userid/3f2a9c41d07b5e68/country/" + Locale.getDefault().getCountry()
                + "/pubid/selviro-app/sdkversion/2.0.4/type/interactive/platform/android/format/json/trigger/boats",
                campaign.path());
        // The archive is downloaded exactly once per campaign.
        assertEquals(1, StandInServer.hits(AD_SERVER + "/archive/campaign.tar.gz").size());
        assertEquals("srv1", mHost.sdk.getServingId());
        assertEquals("c1", mHost.sdk.getCampaignId());
        assertEquals(Set.of("http://" + AD_SERVER + "/tracker/print"), mHost.sdk.getPrintTrackers());
        assertEquals(Set.of("http://" + AD_SERVER + "/tracker/click"), mHost.sdk.getClickTrackers());
        File dir = mHost.activity.getExternalFilesDir(null);
        // The archive is extracted under a campaign folder in the activity's external files
        // directory.
        assertTrue(new File(dir, "campaign/script.lua").isFile());
        assertTrue(new File(dir, "campaign/res/banner.png").isFile());
        assertEquals("banner.png", EZLUAManager.GetLUAResourcesAssociationList().get(0).m_LUAResourceName);
        // Only the image becomes a Lua resource association; the script does not count as one.
        assertEquals(1, EZLUAManager.GetLUAResourcesAssociationList().size());
    }

    @Test
    public void dedicatedCampaignRunsAsSoonAsExtracted() throws Exception {
        mHost = new SdkHost();
        // The surface is shown first, so the GL thread draws frames while the campaign runs.
        mHost.showSurface();
        mHost.sdk.onStartDedicated("c42");

        assertEquals("c42", awaitHit("selviro.adsdk.example/marker/m/print/").param("cid"));
        assertEquals(1, StandInServer.hits(AD_SERVER + "/v1/request/dedicated/cid/c42/format/json").size());
        // Once the dedicated campaign has run, the state is expected at INIT, not READY.
        assertEquals(SDK_STATES.INIT, mHost.sdk.getSdkState());
    }

    @Test
    public void bundledCampaignPlaysWithoutDownload() throws Exception {
        mHost = new SdkHost();
        mHost.showSurface();
        mHost.sdk.setAdSourceType(AdSourceEnum.LOCAL);
        // The tarball is named without a URL, so nothing is fetched.
        mHost.sdk.setLocalTarball("campaign.tar");
        mHost.sdk.onStartAdService();
        mHost.awaitCreativeShown();

        // The object drawn at the overlay's centre pixel must be a quad showing the bundled
        // banner.
        assertEquals("banner.png", ((EZQuad) EZGLRenderer.m_Scene.GetObjectAtPixel(mHost.width / 2, mHost.height / 2)).image);
        // No request of any kind reached the ad server.
        assertTrue(StandInServer.hits(AD_SERVER).isEmpty());
    }

    @Test
    public void smartCreativeIsDownloadedAndPingsItsUrls() throws Exception {
        mHost = new SdkHost();
        mHost.sdk.setAdSourceType(AdSourceEnum.SMART);
        mHost.sdk.onStartAdSmart(new URL("http://" + AD_SERVER + "/archive/campaign.tar.gz"),
                new URL("http://" + AD_SERVER + "/tracker/click?smart=click"),
                new URL("http://" + AD_SERVER + "/tracker/print?smart=impression"));
        mHost.awaitState(SDK_STATES.READY, 15000);
        // Display and click are reported in this order, and each hits its tracker URL with its own
        // smart parameter.
        mHost.sdk.smartDisplayed();
        mHost.sdk.smartClick();

        assertEquals("impression", awaitHit(AD_SERVER + "/tracker/print").param("smart"));
        assertEquals("click", awaitHit(AD_SERVER + "/tracker/click").param("smart"));
    }

    /**
     * Job 40 on an archive that lists no subfolders before their files, whose resources are
     * localized by its "default" folder (the device's country has none) and by orientation folders.
     */
    @Test
    public void archiveIsPreparedWithItsDefaultLocalizedResources() throws Exception {
        mHost = new SdkHost();
        File dir = mHost.activity.getExternalFilesDir(null);
        // Arguments go in name and content pairs. Each content names the folder its file came
        // from, so the sorted list below shows which copy won for each resource.
        Files.write(new File(dir, "local.tar").toPath(), tar("main.json", "{\"resources\": {\"main\": \"res\", \"default\": \"loc\"}}",
                "script.lua", "function init() end", "res/ui/bg.png", "main", "loc/ui/bg.png", "default",
                "res/ui/icon.png", "main", "res/portrait/ui/icon.png", "main portrait",
                "res/ui/btn.png", "main", "loc/portrait/ui/btn.png", "default portrait"));
        // The file name is resolved in the external files directory the archive was written to.
        mHost.sdk.onDownloadComplete("local.tar");
        mHost.awaitState(SDK_STATES.READY, 15000);

        List<String> resources = new ArrayList<>();
        for (LuaResourceAssociation association : EZLUAManager.GetLUAResourcesAssociationList()) {
            resources.add(association.m_LUAResourceName + " " + new String(Files.readAllBytes(association.m_ResourceFile.toPath())));
        }
        resources.sort(null);
        // For every resource a copy under the default folder wins over the main one, and a
        // portrait folder wins over the plain one.
        assertEquals(List.of("ui/bg.png default", "ui/btn.png default portrait", "ui/icon.png main portrait"), resources);
    }

    /** A download cut short or whose gzip check fails brings no ad. */
    @Test
    public void damagedArchiveEndsInError() throws Exception {
        mHost = new SdkHost();
        File dir = mHost.activity.getExternalFilesDir(null);
        // The archive holds three 512-byte blocks for the folder, main.json and its header, two
        // more for the script, a header for the banner, then the banner's 4000 bytes.
        byte[] tar = tar("main.json", "{}", "script.lua", "function init() end", "res/banner.png", "x".repeat(4000));
        // The first 4096 bytes end 1024 bytes into the banner's content, so the archive stops
        // partway through a file.
        Files.write(new File(dir, "cut.tar").toPath(), Arrays.copyOf(tar, 4096));
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(tar);
        }
        byte[] badCheck = gz.toByteArray();
        // The last 8 bytes of a gzip stream hold the CRC-32 and the length. Flipping one bit of
        // the CRC leaves the data readable but makes the check fail.
        badCheck[badCheck.length - 8] ^= 1;
        Files.write(new File(dir, "bad.tar.gz").toPath(), badCheck);

        mHost.sdk.onDownloadComplete("cut.tar");
        mHost.awaitState(SDK_STATES.ERROR, 15000);
        // Each damaged file is handed in turn, and each must end in ERROR.
        mHost.sdk.onDownloadComplete("bad.tar.gz");
        mHost.awaitState(SDK_STATES.ERROR, 15000);
    }

    /** A tar of the folder "ad/" and the given files (name, content, ...), without their subfolders. */
    private static byte[] tar(String... files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(bytes)) {
            // The only folder entry is ad/; the files below are listed without entries for their
            // subfolders.
            tar.putArchiveEntry(new TarArchiveEntry("ad/"));
            tar.closeArchiveEntry();
            // Arguments come in pairs, so an odd count would fail on the missing content.
            for (int i = 0; i < files.length; i += 2) {
                byte[] content = files[i + 1].getBytes(StandardCharsets.UTF_8);
                TarArchiveEntry entry = new TarArchiveEntry("ad/" + files[i]);
                // The tar entry needs its size before the content is written, and the written
                // bytes must match it exactly.
                entry.setSize(content.length);
                tar.putArchiveEntry(entry);
                tar.write(content);
                tar.closeArchiveEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static EZMobileSdk sdkOnDeviceWithGlEs(int reqGlEsVersion) {
        // A bare activity with no device id set. No SdkHost is built, so tearDown leaves these
        // SDKs alone.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = reqGlEsVersion;
        // The device configuration must be set before the SDK is constructed, because the state is
        // read right after construction.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        return new EZMobileSdk(activity);
    }
}
