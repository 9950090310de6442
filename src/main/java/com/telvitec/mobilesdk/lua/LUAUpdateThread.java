/*
 * Polls the shared renderer and calls its Update whenever the renderer reports pending work.
 * Before each update it counts how many 60 fps frames the elapsed time spans. It reads all of its
 * state through static fields of EZMobileSdk, so the surface view must exist before run starts.
 */
package com.telvitec.mobilesdk.lua;

import com.telvitec.mobilesdk.EZMobileSdk;
import com.telvitec.mobilesdk.renderer.EZGLRenderer;

public class LUAUpdateThread implements Runnable {
    float m_LastLuaUpdateTimeTaken;

    private boolean m_running;

    /**
     * False whenever the renderer is null; otherwise true if any pending-work flag is set or a
     * positive orientation relaunch timer remains.
     */
    public boolean NeedUpdate() {
        EZGLRenderer rndr = EZMobileSdk.m_GLSurfaceView.GetRenderer();
        boolean needupdate = false;
        if (rndr != null) {
            if (rndr.m_NeedToUpdate == true)
                needupdate = true;
            else if (rndr.m_NeedToExecRunLUAFile == true)
                needupdate = true;
            else if (rndr.m_OrientationRelaunchTimer > 0.f)
                needupdate = true;
            else if (rndr.m_FirstUpdateDone == false)
                needupdate = true;
        }

        return (needupdate);
    }

    public void SetRunning(boolean runflag) {

    }

    @Override
    public void run() {

        System.out.println("Runnable update launch");

        m_running = true;
        m_LastLuaUpdateTimeTaken = 0.f;

        // The loop has no break or return, so it checks NeedUpdate continuously for as long as the
        // thread lives.
        while (true) {

            if (NeedUpdate() == true) {

                // Number of 60 fps frames covered by the elapsed time, rounded to nearest
                float dt = EZMobileSdk.m_GLSurfaceView.GetRenderer().GetLastDeltaTime() + m_LastLuaUpdateTimeTaken;
                int nbframe = 0;
                float frametime = 1.0f / 60.f;

                // Example: a dt of 0.045 s with a frametime of about 0.01667 is reduced twice,
                // leaving about 0.0117, which is more than half a frame, so nbframe becomes 3.
                while (dt > frametime) {
                    ++nbframe;
                    dt -= frametime;
                }
                if (dt > frametime * 0.5)
                    ++nbframe;

                EZMobileSdk.m_GLSurfaceView.GetRenderer().Update();

            }

        }

    }

}
