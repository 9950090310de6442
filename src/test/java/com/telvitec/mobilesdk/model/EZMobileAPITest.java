package com.telvitec.mobilesdk.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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

/** Job 45: audience segments from the marker host, for the host app and for the Lua creative. */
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
        AppHost.runUntil(() -> received[0] != null, 10000);

        assertArrayEquals(new int[] {3, 7}, received[0]);
        assertEquals("/marker/m/segments/selviro/" + api.getUuid(),
                StandInServer.hits("selviro.sdkvendor.example/marker/m/segments/").get(0).path());

        // Lua calls it from its update thread, which has no looper, and waits for the answer.
        CompletableFuture<String> lua = CompletableFuture.supplyAsync(() -> new AppGetSegments().call().tojstring());
        assertEquals("3|7|", lua.get(10, TimeUnit.SECONDS));
    }
}
