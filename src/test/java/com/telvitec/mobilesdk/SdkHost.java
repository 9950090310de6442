/*
 * Hosts EZMobileSdk under Robolectric. The constructor builds an activity, gives it a device id
 * and creates the SDK over it. showSurface() lays out the overlay and starts a thread that plays
 * GLSurfaceView's part, calling the renderer's create, resize and draw callbacks. The await
 * methods poll through AppHost.runUntil until the SDK state, a drawn creative or a server hit
 * appears. stop() must run after each test to end the GL thread and the SDK's Lua update thread.
 */
package com.telvitec.mobilesdk;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.selviro.AppHost;
import com.telvitec.mobilesdk.lua.EZLUAManager;
import com.telvitec.mobilesdk.renderer.EZGLRenderer;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import standin.StandInServer;
import standin.StandInServer.Hit;

/**
 * The host's part for the SDK under Robolectric: a device id (which Robolectric leaves unset), a
 * plain activity that creates EZMobileSdk, and the GL thread a GLSurfaceView runs (Robolectric has
 * no EGL surface, so this thread calls the SDK's renderer the way GLSurfaceView's thread does).
 */
public final class SdkHost {

    public final Activity activity;
    public final EZMobileSdk sdk;
    /** The overlay's size, set by {@link #showSurface()}. */
    public int width;
    public int height;
    /**
     * Volatile so the GL thread sees the false that stop() writes.
     */
    private volatile boolean mRendering;
    /**
     * Only the GL thread writes this count, so the non-atomic increment loses nothing; readers
     * just need it above zero.
     */
    private volatile int mSceneFrames;
    private Thread mGlThread;

    public SdkHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the SDK is constructed; this value appears as the userid in campaign
        // requests.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c41d07b5e68");
        sdk = new EZMobileSdk(activity);
    }

    /** The overlay is laid out and its surface created and sized, then a frame is drawn every 16 ms until {@link #stop()}. */
    public void showSurface() throws InterruptedException {
        // Idling the main looper lets the overlay lay out, so it has a width and height to read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        width = EZMobileSdk.m_GLSurfaceView.getWidth();
        height = EZMobileSdk.m_GLSurfaceView.getHeight();
        EZGLRenderer renderer = EZMobileSdk.m_GLSurfaceView.GetRenderer();
        CountDownLatch sized = new CountDownLatch(1);
        mRendering = true;
        mGlThread = new Thread(() -> {
            // Null GL and config objects are passed, because the renderer is only called here,
            // with no EGL context behind it.
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
            sized.countDown();
            while (mRendering) {
                renderer.onDrawFrame(null);
                // A frame counts only when a draw is in progress and no texture is waiting to be
                // finalized, that is, when the scene is actually drawn.
                if (EZMobileSdk.m_DrawInProgress && !EZGLRenderer.m_TextureManager.GetNeedToFinalizeTextureFlag()) {
                    mSceneFrames++;
                }
                try {
                    // About 60 frames a second. An interrupt ends the thread instead of looping
                    // on.
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "GLThread");
        mGlThread.start();
        // Returns once the renderer has its size, or after 5 seconds if it never gets it; the
        // result is not checked.
        sized.await(5, TimeUnit.SECONDS);
    }

    /**
     * Stops the GL thread, then ends the SDK's Lua update thread: it never stops by itself
     * (LUAUpdateThread.SetRunning is empty) and would outlive the test in the shared sandbox, where
     * the next EZMobileSdk would not start its own.
     */
    @SuppressWarnings({"deprecation", "removal"})
    public void stop() throws Exception {
        mRendering = false;
        if (mGlThread != null) {
            mGlThread.join(5000);
        }
        Field field = EZLUAManager.class.getDeclaredField("m_UpdateThread");
        field.setAccessible(true);
        Thread update = (Thread) field.get(null);
        if (update != null) {
            // Thread.stop is deprecated and marked for removal, hence the suppressed warnings; the
            // field is then cleared so the next SDK finds no thread.
            update.stop();
            update.join(5000);
            field.set(null, null);
        }
    }

    public void awaitState(EZMobileSdk.SDK_STATES state, long timeoutMillis) {
        AppHost.runUntil(() -> sdk.getSdkState() == state, timeoutMillis);
    }

    /** Until the creative's update has been called and a frame has drawn all the entities its init created. */
    public void awaitCreativeShown() {
        EZGLRenderer renderer = EZMobileSdk.m_GLSurfaceView.GetRenderer();
        AppHost.runUntil(() -> renderer.m_FirstUpdateDone && mSceneFrames > 0, 15000);
    }

    /** The first request the stand-in server received whose host + path starts with the prefix. */
    public static Hit awaitHit(String prefix) {
        AppHost.runUntil(() -> !StandInServer.hits(prefix).isEmpty(), 15000);
        // The list is read again once it is no longer empty, and its first entry is the earliest
        // matching request.
        return StandInServer.hits(prefix).get(0);
    }

    /** A finger put down and lifted at (x, y) on the overlay. */
    public void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The lift is timed 50 ms after the press, so the two events form one tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        EZMobileSdk.m_GLSurfaceView.dispatchTouchEvent(down);
        EZMobileSdk.m_GLSurfaceView.dispatchTouchEvent(up);
    }
}
