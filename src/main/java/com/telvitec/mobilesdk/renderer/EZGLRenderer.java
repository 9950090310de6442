/*
 * Renders a shared EZScene through a single GLES 2.0 program and drives the Lua script's global
 * "update" function. onSurfaceCreated builds the shader and texture manager and starts the Lua
 * update thread. onSurfaceChanged resets textures, the scene and the pixel-space projection when
 * the size changes. Each frame, Render steps through one-time Lua texture creation, texture
 * finalizing and then drawing, and sets m_NeedToUpdate. Update consumes the flags Render sets: it
 * runs the Lua entry file once, then calls "update" each time and requests the next frame. In 60
 * fps timer mode a Timer calls "update" every 16 ms instead.
 */
package com.telvitec.mobilesdk.renderer;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import com.telvitec.mobilesdk.EZMobileSdk;
import com.telvitec.mobilesdk.lua.EZLUAManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;

public class EZGLRenderer implements GLSurfaceView.Renderer
{
    /**
     * Static and shared by every renderer; onSurfaceChanged clears it whenever the surface size
     * changes.
     */
    public static EZScene m_Scene = new EZScene();
    /**
     * Static; the constructor resets it to null, and it is only rebuilt in onSurfaceCreated, so it
     * is null until a GL surface exists.
     */
    public static EZTextureManager m_TextureManager = null;
    private EZMobileSdk m_MobileSDK;
    private EZLUAManager m_LUAManager;
    /**
     * Rotation captured at the last size change; Update compares it each call and closes the SDK
     * when the device has turned.
     */
    private int m_lastDeviceOrientation;
    private Activity m_Activity;

    /**
     * One 1/delta sample per rendered frame while enabled; Close prints them all.
     */
    private ArrayList<Float> m_fpsForBenchmark = new ArrayList<Float>();
    private boolean m_fpsForBenchmarkOn = false;
    /**
     * Lua update cost per call, measured in 60 Hz frame budgets; filled only in Update while
     * enabled and printed by Close.
     */
    private ArrayList<Float> m_luaNbFrameForBenchmark = new ArrayList<Float>();
    private boolean m_luaNbFrameForBenchmarkOn = false;

    /**
     * Starting guess of the frame time in milliseconds; also used as the elapsed time for the very
     * first measured frame.
     */
    float smoothDeltaRealTime_ms = 17.5f;
    float movAverageDeltaTime_ms = smoothDeltaRealTime_ms;
    long lastRealTimeMeasurement_ms = 0L;
    /**
     * Weight of the moving average: each new sample counts for 1/40 of the result.
     */
    float movAveragePeriod = 40;
    /**
     * Share of the gap between the smoothed value and the moving average closed on each frame.
     */
    float smoothFactor = 0.1f;

    private int m_RendererWidth;
    private int m_RendererHeight;
    /**
     * Stays 0 until CreateShader runs on the GL thread.
     */
    private int mGL20Program;// GL20 program ID
    /**
     * 4x4 matrices in the column-major layout used by android.opengl.Matrix; only the combined one
     * is handed to the scene.
     */
    private float[] mtrxProjection;
    private float[] mtrxView;
    private float[] mtrxProjectionAndView;
    private float m_XDpi;
    private float m_YDpi;
    /**
     * When true, GetWidth and GetHeight report dp instead of pixels.
     */
    private boolean m_DefaultModeDP;
    private boolean m_RotationCenterLegacyMode;
    private long m_LastFrameTime;
    private float m_LastDeltaTime;
    /**
     * Reset to -1 at the start of every Render.
     */
    public int m_currentGLTextureID;
    private boolean m_TextureAccessMode;
    private boolean m_DimActivatedFlag;
    /**
     * Set after the first call to Lua "update", from either the timer or Update, even when that
     * call threw.
     */
    public boolean m_FirstUpdateDone;
    private boolean m_60fpsTimerMode;
    private Timer m_60fpsUpdateTimer;
    private boolean m_60fpsTimerStarted;
    private int m_60fpsNbUpdateToInvoke;
    private TimerTask m_60fpsTimerTask;
    /**
     * Set to 1.0 on a size change while a Lua relaunch is pending; it is not counted down in this
     * class.
     */
    public float m_OrientationRelaunchTimer;
    /**
     * Guards Update against starting a new Lua update while one is running; if "update" throws it
     * stays true, so Update makes no further calls.
     */
    private boolean m_LUAUpdateInProgress;
    /**
     * Raised by Render after the Lua textures are created and consumed by Update, which then runs
     * the entry file once.
     */
    public boolean m_NeedToExecRunLUAFile;
    /**
     * Raised by Render only on frames that reach the drawing branch, and cleared by Update.
     */
    public boolean m_NeedToUpdate;

    public EZGLRenderer(EZMobileSdk mobilesdk, Activity context, EZLUAManager luamanager)
    {
        m_MobileSDK = mobilesdk;
        m_LUAManager = luamanager;
        m_Activity = context;
        m_TextureManager = null;

        m_RendererWidth = 0;
        m_RendererHeight = 0;
        mGL20Program = 0;
        mtrxProjection = new float[16];
        mtrxView = new float[16];
        mtrxProjectionAndView = new float[16];
        m_XDpi = 0.0f;
        m_YDpi = 0.0f;
        m_DefaultModeDP = false;
        m_RotationCenterLegacyMode = true;
        m_LastFrameTime = 0;
        m_LastDeltaTime = 0.0f;
        m_currentGLTextureID = -1;
        m_TextureAccessMode = false;
        m_DimActivatedFlag = false;
        m_FirstUpdateDone = false;
        m_60fpsTimerMode = false;
        m_60fpsUpdateTimer = null;
        m_60fpsTimerStarted = false;
        m_60fpsNbUpdateToInvoke = 0;
        m_60fpsTimerTask = null;
        m_OrientationRelaunchTimer = 0.0f;
        m_LUAUpdateInProgress = false;
        m_NeedToExecRunLUAFile = false;
        m_NeedToUpdate = false;
    }

    /**
     * Does nothing while a timer is already running. Setting the timer mode alone does not start
     * anything, so this must be called for timer-driven updates. The task runs on the Timer's own
     * thread, not the GL thread, every 16 ms with no initial delay, about 62.5 calls per second. A
     * LuaError closes the SDK, and later ticks skip "update" once m_CloseInProgress is set.
     */
    public void Start60fpsUpdateTimer()
    {
        if (!m_60fpsTimerStarted)
        {
            if (m_60fpsUpdateTimer == null)
            {
                m_60fpsUpdateTimer = new Timer();
            }

            m_60fpsTimerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    if (!EZMobileSdk.m_CloseInProgress)
                    {
                        if (m_LUAManager.GetLUAGlobals().get("update") != null)
                        {
                            try
                            {
                                m_LUAManager.GetLUAGlobals().get("update").invoke();
                            } catch (LuaError e)
                            {
                                e.printStackTrace();
                                EZMobileSdk.close();
                            }

                            m_FirstUpdateDone = true;
                        }
                    }
                }
            };
            m_60fpsUpdateTimer.scheduleAtFixedRate(m_60fpsTimerTask, 0, 16);
            m_60fpsTimerStarted = true;
        }
    }

    public int GetWidth()
    {
        // In dp mode a width of 1080 px at an xdpi of 480 gives 160 / 480 * 1080 = 360 dp.
        return (m_DefaultModeDP) ? (int) XPixelToDP(m_RendererWidth) : m_RendererWidth;
    }

    public int GetHeight()
    {
        return (m_DefaultModeDP) ? (int) YPixelToDP(m_RendererHeight) : m_RendererHeight;
    }

    public float GetXDpi()
    {
        return m_XDpi;
    }

    public float GetYDpi()
    {
        return m_YDpi;
    }

    public boolean GetDefaultModeDP()
    {
        return m_DefaultModeDP;
    }

    public void SetDefaultModeDP(boolean flag)
    {
        m_DefaultModeDP = flag;
    }

    public boolean GetRotationCenterLegacyMode()
    {
        return m_RotationCenterLegacyMode;
    }

    public void SetRotationCenterLegacyMode(boolean flag)
    {
        m_RotationCenterLegacyMode = flag;
    }

    public void Set60fpsTimerMode(boolean flag)
    {
        m_60fpsTimerMode = flag;
    }

    public boolean Get60fpsTimerMode()
    {
        return m_60fpsTimerMode;
    }

    public void SetTextureAccessMode(boolean flag)
    {
        m_TextureAccessMode = flag;
    }

    public boolean GetTextureAccessMode()
    {
        return m_TextureAccessMode;
    }

    public float GetLastDeltaTime()
    {
        return m_LastDeltaTime;
    }

    public void SetLastDeltaTime(float dt)
    {
        m_LastDeltaTime = dt;
    }

    public float XDPToPixel(float dp)
    {
        // Uses the physical dpi of the screen, not its density bucket: 360 dp at an xdpi of 480
        // gives 480 / 160 * 360 = 1080 px. It returns 0 until onSurfaceChanged has read the dpi.
        return (m_XDpi / DisplayMetrics.DENSITY_DEFAULT) * dp;
    }

    public float YDPToPixel(float dp)
    {
        return (m_YDpi / DisplayMetrics.DENSITY_DEFAULT) * dp;
    }

    public float XPixelToDP(float pixel)
    {
        // Returns 0 until onSurfaceChanged has read the dpi, which also avoids a division by zero.
        return (m_XDpi != 0.0f) ? (DisplayMetrics.DENSITY_DEFAULT / m_XDpi) * pixel : 0.0f;
    }

    public float YPixelToDP(float pixel)
    {
        return (m_YDpi != 0.0f) ? (DisplayMetrics.DENSITY_DEFAULT / m_YDpi) * pixel : 0.0f;
    }

    public void SetDim(boolean flag)
    {
        m_DimActivatedFlag = flag;
    }

    public void setFpsForBenchmarkOn(boolean v)
    {
        m_fpsForBenchmarkOn = v;
    }

    public void setLuaNbFrameForBenchmarkOn(boolean v)
    {
        m_luaNbFrameForBenchmarkOn = v;
    }

    /**
     * Runs on the GL thread each time a GL context is created; GL objects do not survive a lost
     * context, so the program and the texture manager are rebuilt here.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        if (EZMobileSdk.m_Active_Debug)
            Log.i("EZMobileSdk", "EZGLRenderer onSurfaceCreated begin");

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f); //clear screen color
        GLES20.glDisable(GLES20.GL_DEPTH_TEST); //disable depth testing
        GLES20.glDisable(GLES20.GL_CULL_FACE); //disable the hiding of triangle's facing away from us

        CreateShader();

        m_TextureManager = new EZTextureManager(m_Activity);
        m_LUAManager.StartLUAUpdateThread();

        if (EZMobileSdk.m_Active_Debug)
            Log.i("EZMobileSdk", "EZGLRenderer onSurfaceCreated end");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // The viewport follows every call; the rest runs only for a non-zero size that differs
        // from the last one, so rotating 1080x1920 to 1920x1080 resets everything, while a repeat
        // of the same size does not.
        GLES20.glViewport(0, 0, width, height);

        if ((width != 0) && (height != 0) && ((m_RendererWidth != width) || (m_RendererHeight != height)))
        {
            m_lastDeviceOrientation = m_Activity.getWindowManager().getDefaultDisplay().getRotation();

            if (EZMobileSdk.m_Active_Debug)
                Log.i("EZMobileSdk", "EZGLRenderer onSurfaceChanged begin");

            // Texture ids and scene content are dropped before the new size is stored, so the
            // script rebuilds them for the new layout.
            m_TextureManager.GenerateTextureGLIdPool();
            m_Scene.ClearAll();

            m_RendererWidth = width;
            m_RendererHeight = height;

            DisplayMetrics dm = new DisplayMetrics();
            m_Activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            m_XDpi = dm.xdpi;
            m_YDpi = dm.ydpi;

            // Pixel-space projection with the origin at the top-left: x runs 0 to width, and y
            // runs 0 at the top to height at the bottom, because bottom is given as height and top
            // as 0. z may range from -50 to 50.
            Matrix.orthoM(mtrxProjection, 0, 0f, m_RendererWidth, m_RendererHeight, 0, -50, 50);
            // An eye at z = 1 looking at the origin with y up, which moves the scene by -1 on z,
            // well inside the -50 to 50 depth range.
            Matrix.setLookAtM(mtrxView, 0, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
            Matrix.multiplyMM(mtrxProjectionAndView, 0, mtrxProjection, 0, mtrxView, 0);

            if (EZMobileSdk.m_LUAToReLaunch != null)
            {
                m_OrientationRelaunchTimer = 1.0f;
            }

            if (EZMobileSdk.m_Active_Debug)
                Log.i("EZMobileSdk", "EZGLRenderer onSurfaceChanged end");
        }
    }

    public void CreateAllLUATextures()
    {
        m_TextureManager.CreateAllLUATextures();
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        Render();
    }

    /**
     * The first call yields 0 and only records the time; later calls give the nanoTime gap in
     * seconds, so 16,666,667 ns becomes about 0.0167 s.
     */
    public void UpdateDeltaTime()
    {
        long deltatime;
        if (m_LastFrameTime == 0)
        {
            deltatime = 0;
            m_LastFrameTime = System.nanoTime();
        }
        else
        {
            long timenano = System.nanoTime();
            deltatime = timenano - m_LastFrameTime;
            m_LastFrameTime = timenano;
        }

        m_LastDeltaTime = deltatime / 1000000000.0f;
    }

    /**
     * Called once per frame by onDrawFrame. A frame that is closing or not yet sized is only
     * cleared. Otherwise the first chance creates the Lua textures, pending textures are finalized
     * once the script is done, and only then is the scene drawn. Only that last path sets
     * m_NeedToUpdate.
     */
    public void Render()
    {
        UpdateDeltaTime();

        // On the first frame the delta is 0, so the first sample is Infinity.
        if (m_fpsForBenchmarkOn)
            m_fpsForBenchmark.add(1.0f / m_LastDeltaTime);

        // Stays true from the scene draw until the next Render begins.
        EZMobileSdk.m_DrawInProgress = false;

        m_currentGLTextureID = -1;

        // The dim mode clears to black with alpha 0.15 instead of fully transparent black.
        if (m_DimActivatedFlag)
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.15f);
        else
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

        if (EZMobileSdk.m_CloseInProgress)
        {
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        }
        else
        {
            // not initialized yet
            if ((m_RendererWidth == 0) || (m_RendererHeight == 0))
            {
                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
            }
            else
            {
                // Taken once, because the static flag blocks it afterwards; Update then sees
                // m_NeedToExecRunLUAFile and runs the entry file.
                if ((m_LUAManager.GetLUAFileScriptDoneFlag() == false) && (EZLUAManager.m_LUATextureCreated == false))
                {
                    CreateAllLUATextures();
                    EZLUAManager.m_LUATextureCreated = true;
                    m_NeedToExecRunLUAFile = true;
                }
                else if (!EZMobileSdk.m_CloseInProgress && (m_TextureManager != null) && (m_LUAManager != null) && (m_TextureManager.GetNeedToFinalizeTextureFlag()) && (m_LUAManager.GetLUAFileScriptDoneFlag()))
                {
                    m_TextureManager.FinalizeCreateTexture();
                }
                else
                {
                    // Until the script reports done, this branch clears the screen but still times
                    // the frame and asks for an update.
                    if ((m_LUAManager.GetLUAFileScriptDoneFlag()) && (EZMobileSdk.m_CloseInProgress == false))
                    {
                        EZMobileSdk.m_DrawInProgress = true;
                        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
                        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
                        m_Scene.onDrawFrame(mtrxProjectionAndView, mGL20Program);
                    }
                    else
                    {
                        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
                    }

                    long currTimePick_ms = SystemClock.uptimeMillis();

                    float realTimeElapsed_ms;
                    if (lastRealTimeMeasurement_ms > 0)
                        realTimeElapsed_ms = currTimePick_ms - lastRealTimeMeasurement_ms;
                    else
                        realTimeElapsed_ms = smoothDeltaRealTime_ms;

                    // Moving average over 40 frames: with an average of 17.5 and a frame of 33.5
                    // ms it becomes (17.5 * 39 + 33.5) / 40 = 17.9.
                    movAverageDeltaTime_ms = (movAverageDeltaTime_ms * (movAveragePeriod - 1) + realTimeElapsed_ms) / movAveragePeriod;
                    // The smoothed value then closes 10 % of the gap: 17.5 + (17.9 - 17.5) * 0.1 =
                    // 17.54.
                    smoothDeltaRealTime_ms += (movAverageDeltaTime_ms - smoothDeltaRealTime_ms) * smoothFactor;

                    lastRealTimeMeasurement_ms = currTimePick_ms;

                    m_NeedToUpdate = true;
                }
            }
        }
    }

    /**
     * One call either runs the Lua entry file, and then requests no frame, or does the per-frame
     * work below. A rotation change closes the SDK. In timer mode the Lua "update" is skipped
     * here, but a frame is still requested.
     */
    public void Update()
    {
        if (m_NeedToExecRunLUAFile == true)
        {
            m_LUAManager.ExecRunLUAFile();
            m_NeedToExecRunLUAFile = false;
        }
        else
        {
            int deviceorientation = m_Activity.getWindowManager().getDefaultDisplay().getRotation();
            if (m_lastDeviceOrientation != deviceorientation)
            {
                EZMobileSdk.close();
                m_lastDeviceOrientation = deviceorientation;
            }

            // in 60fps timer mode the lua update is driven by the timer task
            if (!m_60fpsTimerMode)
            {
                if ((m_LUAManager.GetLUAFileScriptDoneFlag()) && (EZMobileSdk.m_CloseInProgress == false) && (!m_LUAUpdateInProgress))
                {
                    if (m_LUAManager.GetLUAGlobals().get("update") != null)
                    {
                        try
                        {
                            m_LUAUpdateInProgress = true;

                            LuaValue luaupdate = m_LUAManager.GetLUAGlobals().get("update");
                            long before = System.nanoTime();
                            luaupdate.invoke();
                            // The cost is turned into 60 Hz frame budgets: 25 ms gives 0.025 /
                            // 0.01667 = 1.5 frames.
                            float delta = ((System.nanoTime() - before) / 1000000000.0f);
                            float frametime = 1.0f / 60.0f;
                            if (m_luaNbFrameForBenchmarkOn)
                                m_luaNbFrameForBenchmark.add(delta / frametime);

                            m_LUAUpdateInProgress = false;
                        }
                         catch (LuaError e)
                        {
                            e.printStackTrace();
                            EZMobileSdk.close();
                        }

                        m_FirstUpdateDone = true;
                    }
                }
            }

            m_NeedToUpdate = false;

            // Asks the shared view for the next frame, so Render can set m_NeedToUpdate again.
            EZMobileSdk.m_GLSurfaceView.requestRender();
        }
    }

    /**
     * Must run on the GL thread with a current context. The vertex shader applies u_MVPMatrix and
     * passes the colour and texture coordinates through. The fragment alpha is the texture alpha
     * clamped to 0..1, times the alpha uniform, times the vertex alpha; near-zero fragments are
     * discarded. RGB is scaled by alpha times the vertex alpha, but not by the texture alpha: a
     * texture alpha of 0.5, alpha 1 and vertex alpha 0.8 give an output alpha of 0.4 and RGB times
     * 0.8.
     */
    public void CreateShader()
    {
        String vertexShader =
                "uniform mat4 u_MVPMatrix;\n" +
                        "attribute vec4 a_Position;\n" +
                        "attribute vec4 a_VertexColor;\n" +
                        "attribute vec2 a_TexCoord;\n" +
                        "varying vec4 vertexColor;\n" +
                        "varying vec2 texCoord;\n" +
                        "void main() {\n" +
                        " texCoord = a_TexCoord;\n" +
                        " vertexColor = a_VertexColor;\n" +
                        " gl_Position = u_MVPMatrix * a_Position;\n" +
                        "}";

        String fragmentShader =
                "precision mediump float;\n" +
                "uniform sampler2D sTexture;\n" +
                "uniform float alpha;\n" +
                "varying vec4 vertexColor;\n" +
                "varying vec2 texCoord;\n" +
                "float resalpha;\n" +
                "void main()\n" +
                "{\n" +
                "  resalpha = texture2D(sTexture,texCoord).w ;\n" +
                "  if(resalpha > 1.0)\n" +
                "  {\n" +
                "    resalpha = 1.0;\n" +
                "  }\n" +

                "  if(resalpha < 0.0)\n" +
                "  {\n" +
                "    resalpha = 0.0;\n" +
                "  }\n" +

                "  if((resalpha * alpha * vertexColor.w) < 0.00000000000001)\n" +
                "  {\n" +
                "    discard;\n" +
                "  }\n" +

                "  gl_FragColor = vec4(texture2D(sTexture,texCoord).xyz*vertexColor.xyz * alpha * vertexColor.w, resalpha * alpha * vertexColor.w);\n" +
                "}\n";

        int vs = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        if (vs != 0)
        {
            GLES20.glShaderSource(vs, vertexShader);
            GLES20.glCompileShader(vs);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(vs, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A failed compile leaves 0 in place of the shader handle.
            if (compiled[0] == 0)
                vs = 0;
        }

        int fs = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        if (fs != 0)
        {
            GLES20.glShaderSource(fs, fragmentShader);
            GLES20.glCompileShader(fs);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(fs, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0)
                fs = 0;
        }

        // The link result is not queried; mGL20Program takes the program id either way.
        int program = GLES20.glCreateProgram(); // creating empty program
        GLES20.glAttachShader(program, vs); // adding the vertex shader to program
        GLES20.glAttachShader(program, fs); // adding the fragment shader to program
        GLES20.glLinkProgram(program); //link created program

        mGL20Program = program;
    }

    /**
     * Stops the timer only when timer mode is set, then closes the shared scene and texture
     * manager and prints any benchmark samples to standard output.
     */
    public void Close()
    {
        m_DimActivatedFlag = false;

        if (m_60fpsTimerMode)
        {
            if (m_60fpsUpdateTimer != null)
            {
                m_60fpsUpdateTimer.cancel();
                m_60fpsUpdateTimer.purge();
            }
            // A cancelled java.util.Timer cannot schedule again, so it is dropped and
            // Start60fpsUpdateTimer will create a new one.
            m_60fpsUpdateTimer = null;

            if (m_60fpsTimerTask != null)
                m_60fpsTimerTask.cancel();
            m_60fpsTimerTask = null;

            // Clearing this lets Start60fpsUpdateTimer schedule again after a close.
            m_60fpsTimerStarted = false;
        }

        if (m_Scene != null)
        {
            m_Scene.Close();
        }

        if (m_TextureManager != null)
        {
            m_TextureManager.Close();
        }

        if (m_fpsForBenchmark.size() > 0)
        {
            for (Float fps : m_fpsForBenchmark)
            {
                System.out.println("   fps: " + Float.toString(fps));
            }
        }

        if (m_luaNbFrameForBenchmark.size() > 0)
        {
            for (Float nbf : m_luaNbFrameForBenchmark)
            {
                System.out.println("   luaNbFrame: " + Float.toString(nbf));
            }
        }
    }
}
