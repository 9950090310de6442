/*
 * Builds EZMobileAPI on the host activity and checks its asynchronous calls against StandInServer:
 * audience segments handed both to a Java handler and to the Lua bridge, an event the server
 * answers with 204 No Content, and a host with no meta-data. The handlers write into one-element
 * arrays, since anonymous classes can capture only effectively final locals, and AppHost.runUntil
 * drives the app for up to 10 s until the array shows an answer. The server is started before the
 * host in setUp and stopped after it in tearDown.
 */
package com.telvitec.mobilesdk.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.selviro.AppHost;
import com.telvitec.mobilesdk.SdkHost;
import com.telvitec.mobilesdk.lua.luaBridge.AppGetSegments;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Jobs 34 and 45 for host apps: events and audience segments from the marker host, for the host app and for the Lua creative. */
@RunWith(RobolectricTestRunner.class)
public class EZMobileAPITest {

    private SdkHost mHost;

    @Before
    public void setUp() {
        StandInServer.start();
        mHost = new SdkHost();
    }

    @After
    public void tearDown() throws Exception {
        mHost.stop();
        StandInServer.stop();
    }

    @Test
    public void segmentsComeBackToHostAndToLua() throws Exception {
        EZMobileAPI api = new EZMobileAPI(mHost.activity);
        // A one-element holder that the handler can write to.
        int[][] received = new int[1][];
        api.getSegments(new SegmentsCompletionHandler() {
            @Override
            public void completed(Segments segments) {
                received[0] = segments.getSegments();
            }

            @Override
            public void failed(Error error) {
                throw error;
            }
        });
        // Waits until completed has stored the segments.
        AppHost.runUntil(() -> received[0] != null, 10000);

        assertArrayEquals(new int[] {3, 7}, received[0]);
        // The segments request ends with the API instance's uuid.
        assertEquals("/marker/m/segments/selviro/" + api.getUuid(),
                StandInServer.hits("selviro.sdkvendor.example/marker/m/segments/").get(0).path());

        // Lua calls it from its update thread, which has no looper, and waits for the answer.
        CompletableFuture<String> lua = CompletableFuture.supplyAsync(() -> new AppGetSegments().call().tojstring());
        // The Lua form lists the ids, each followed by '|': {3, 7} becomes "3|7|".
        assertEquals("3|7|", lua.get(10, TimeUnit.SECONDS));
    }

    /** A host's event that the marker takes with 204 No Content: the host's handler hears back. */
    @Test
    public void eventAnsweredWithNoContentReachesTheHandler() {
        // The server answers this path with 204 and no body.
        StandInServer.answerNoContent("/marker/m/selviro/");
        boolean[] answered = new boolean[1];
        new EZMobileAPI(mHost.activity).sendEvent("Listing", "Listing", new String[] {"kvcat:1"}, new EventCompletionHandler() {
            @Override
            public void completed(EventStatus status) {
                // Both callbacks set the flag, so the test checks only that some answer reaches
                // the handler.
                answered[0] = true;
            }

            @Override
            public void failed(Error error) {
                answered[0] = true;
            }
        });
        AppHost.runUntil(() -> answered[0], 10000);

        // Exactly one request reached the marker.
        assertEquals(1, StandInServer.hits("selviro.sdkvendor.example/marker/m/selviro/").size());
    }

    /** A host that declares no meta-data at all: the API is still built and its requests are answered. */
    @Test
    public void hostWithoutMetaDataGetsAnAnswer() {
        // Clears the meta-data bundle in the package manager's record of the host.
        shadowOf(mHost.activity.getPackageManager()).getInternalMutablePackageInfo(mHost.activity.getPackageName()).applicationInfo.metaData = null;
        boolean[] answered = new boolean[1];
        new EZMobileAPI(mHost.activity).getSegments(new SegmentsCompletionHandler() {
            @Override
            public void completed(Segments segments) {
                // Either outcome counts as an answer; the test asserts only that one arrives.
                answered[0] = true;
            }

            @Override
            public void failed(Error error) {
                answered[0] = true;
            }
        });
        AppHost.runUntil(() -> answered[0], 10000);
    }
}
