/*
 * Owns the Lua interpreter state for an ad. It builds a globals table, binds Java bridge functions
 * under fixed Lua names and runs the bundled sdkinit.lua. Later it loads a chosen script in two
 * steps: RunLUAFile records the file, then ExecRunLUAFile compiles it, runs it and calls its init
 * function. The resource association list and the update thread are static, so they outlive a
 * single manager, and PrepareToRelaunch plus the constructor carry the list into the next
 * instance. Close stops updates and drops state, and GetLUAGlobals can rebuild that state later.
 */
package com.telvitec.mobilesdk.lua;

import android.app.Activity;
import android.util.Log;

import com.telvitec.mobilesdk.EZMobileSdk;
import com.telvitec.mobilesdk.lua.luaBridge.AppAcceleration;
import com.telvitec.mobilesdk.lua.luaBridge.AppAndroid;
import com.telvitec.mobilesdk.lua.luaBridge.AppAndroidId;
import com.telvitec.mobilesdk.lua.luaBridge.AppCarrierName;
import com.telvitec.mobilesdk.lua.luaBridge.AppClose;
import com.telvitec.mobilesdk.lua.luaBridge.AppConnectionType;
import com.telvitec.mobilesdk.lua.luaBridge.AppDeviceType;
import com.telvitec.mobilesdk.lua.luaBridge.AppDim;
import com.telvitec.mobilesdk.lua.luaBridge.AppDpiX;
import com.telvitec.mobilesdk.lua.luaBridge.AppDpiY;
import com.telvitec.mobilesdk.lua.luaBridge.AppEzClick;
import com.telvitec.mobilesdk.lua.luaBridge.AppEzPrint;
import com.telvitec.mobilesdk.lua.luaBridge.AppGetSegments;
import com.telvitec.mobilesdk.lua.luaBridge.AppGravityX;
import com.telvitec.mobilesdk.lua.luaBridge.AppGravityY;
import com.telvitec.mobilesdk.lua.luaBridge.AppGravityZ;
import com.telvitec.mobilesdk.lua.luaBridge.AppIsIOS;
import com.telvitec.mobilesdk.lua.luaBridge.AppLocale;
import com.telvitec.mobilesdk.lua.luaBridge.AppName;
import com.telvitec.mobilesdk.lua.luaBridge.AppOpen;
import com.telvitec.mobilesdk.lua.luaBridge.AppOsVersion;
import com.telvitec.mobilesdk.lua.luaBridge.AppPackageName;
import com.telvitec.mobilesdk.lua.luaBridge.AppPing;
import com.telvitec.mobilesdk.lua.luaBridge.AppPublisherId;
import com.telvitec.mobilesdk.lua.luaBridge.AppSdkVersion;
import com.telvitec.mobilesdk.lua.luaBridge.AppServingId;
import com.telvitec.mobilesdk.lua.luaBridge.AppSizeHeight;
import com.telvitec.mobilesdk.lua.luaBridge.AppSizeWidth;
import com.telvitec.mobilesdk.lua.luaBridge.AppUnDim;
import com.telvitec.mobilesdk.lua.luaBridge.AppUserIdentifier;
import com.telvitec.mobilesdk.lua.luaBridge.AppVersion;
import com.telvitec.mobilesdk.lua.luaBridge.CreateEntity;
import com.telvitec.mobilesdk.lua.luaBridge.CurrentTouchX;
import com.telvitec.mobilesdk.lua.luaBridge.CurrentTouchY;
import com.telvitec.mobilesdk.lua.luaBridge.GetDeltaTime;
import com.telvitec.mobilesdk.lua.luaBridge.LogFPS;
import com.telvitec.mobilesdk.lua.luaBridge.LogLuaNbFrame;
import com.telvitec.mobilesdk.lua.luaBridge.SetDefaultModeDP;
import com.telvitec.mobilesdk.lua.luaBridge.SetRotationCenterLegacyMode;
import com.telvitec.mobilesdk.lua.luaBridge.SetTextureAccessMode;
import com.telvitec.mobilesdk.lua.luaBridge.SetUpdateTimerMode;
import com.telvitec.mobilesdk.lua.luaBridge.SmartClick;
import com.telvitec.mobilesdk.lua.luaBridge.SmartClickGetURL;
import com.telvitec.mobilesdk.lua.luaBridge.SmartDisplayed;
import com.telvitec.mobilesdk.lua.luaBridge.SmartImpressionGetURL;
import com.telvitec.mobilesdk.lua.luaBridge.TriggerX;
import com.telvitec.mobilesdk.lua.luaBridge.TriggerY;
import com.telvitec.mobilesdk.lua.luaBridge.XDPToPixel;
import com.telvitec.mobilesdk.lua.luaBridge.XPixelToDP;
import com.telvitec.mobilesdk.lua.luaBridge.YDPToPixel;
import com.telvitec.mobilesdk.lua.luaBridge.YPixelToDP;
import com.telvitec.mobilesdk.renderer.EZGLSurfaceView;
import com.telvitec.mobilesdk.utils.LuaResourceAssociation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import org.luaj.vm2.LuaClosure;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Prototype;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.jse.JsePlatform;

public class EZLUAManager {

    /**
     * Public static flag: the constructor sets it true, and RunLUAFile sets it false each time it
     * accepts a new script.
     */
    public static boolean m_LUATextureCreated;
    /**
     * Static, so one runnable and one thread serve every manager; the constructor replaces the
     * runnable, but a thread that has already started keeps running the runnable it was given.
     */
    private static LUAUpdateThread m_LUAUpdateThread;
    private static Thread m_UpdateThread;
    private static LinkedList<LuaResourceAssociation> m_LUAResourcesAssociationList;
    private static LinkedList<LuaResourceAssociation> m_LUAResourcesAssociationListRelaunch = null; // Set by PrepareToRelaunch, restored in the constructor

    private LuaValue m_LUAGlobals;
    private Activity m_Activity;
    private EZMobileSdk m_MobileSdk;
    private boolean m_DebugMode;
    private boolean m_LUAScriptInitDone;

    /**
     * Script recorded by RunLUAFile and executed by ExecRunLUAFile; while it is non-null,
     * RunLUAFile ignores new files.
     */
    private File m_LUAFileToLaunch;

    /**
     * Restores the association list saved by PrepareToRelaunch, if any, otherwise starts with
     * none. Building the globals here also runs sdkinit.lua, so no separate init call is needed
     * before RunLUAFile.
     */
    public EZLUAManager(Activity activity, EZMobileSdk mobilesdk, boolean debugmode) {
        m_Activity = activity;
        m_MobileSdk = mobilesdk;
        m_DebugMode = debugmode;
        m_LUAResourcesAssociationList = null;
        if (m_LUAResourcesAssociationListRelaunch != null) {
            m_LUAResourcesAssociationList = m_LUAResourcesAssociationListRelaunch;
        }
        m_LUAScriptInitDone = false;
        m_LUAUpdateThread = new LUAUpdateThread();
        InitLUAGlobals();
        m_LUATextureCreated = true;
    }


    /**
     * The thread field is static and Close never clears it, so only the first call ever creates
     * and starts a thread; later calls, even from a new manager, only pass true to SetRunning on
     * the current runnable.
     */
    public void StartLUAUpdateThread() {

        if (m_UpdateThread == null) {
            m_UpdateThread = new Thread(m_LUAUpdateThread);
            m_UpdateThread.start();
        } else {
            m_LUAUpdateThread.SetRunning(true);
        }
    }

    public void SetLUAUpdateThreadRunningFlag(boolean runflag) {
        m_LUAUpdateThread.SetRunning(runflag);
    }

    /**
     * Does not join or clear the thread and leaves the relaunch copy alone. Call PrepareToRelaunch
     * first if the association list must survive, because the list is nulled here. A later
     * GetLUAGlobals rebuilds the globals and reruns sdkinit.lua.
     */
    public void Close() {
        SetLUAUpdateThreadRunningFlag(false);

        m_LUAFileToLaunch = null;
        m_LUAScriptInitDone = false;
        m_LUAResourcesAssociationList = null;
        m_LUAGlobals = null;
    }

    /**
     * Keeps a reference to the current list, not a copy, so the next constructor can reuse it;
     * this applies to every later manager until ResetReLaunch clears it.
     */
    public static void PrepareToRelaunch() {
        m_LUAResourcesAssociationListRelaunch = m_LUAResourcesAssociationList; // Save LUAResourceAssociationList for relaunch
    }

    public static void ResetReLaunch() {
        m_LUAResourcesAssociationListRelaunch = null;
    }

    public File GetLUAFileToLaunch() {
        return m_LUAFileToLaunch;
    }

    public static void SetLUAResourcesAssociationList(LinkedList<LuaResourceAssociation> associationlist) {
        m_LUAResourcesAssociationList = associationlist;
    }

    public static LinkedList<LuaResourceAssociation> GetLUAResourcesAssociationList() {
        return m_LUAResourcesAssociationList;
    }


    /**
     * Clears any queued script, creates a fresh globals table and binds the bridge objects, then
     * runs sdkinit.lua against that table. Because m_LUAGlobals is assigned before RunSDKInitLUA,
     * the GetLUAGlobals call inside it finds a non-null table and does not recurse.
     */
    public void InitLUAGlobals() {

        Log.i("EZMobileSdk", "EZLUAManager InitLUAGlobals begin");
        m_LUAFileToLaunch = null;

        // debugGlobals also loads LuaJ's debug library; standardGlobals loads only the standard
        // libraries.
        if (m_DebugMode)
            m_LUAGlobals = JsePlatform.debugGlobals();
        else
            m_LUAGlobals = JsePlatform.standardGlobals();

        // Each binding exposes a Java function object under a fixed global name that scripts call
        // directly, so these names form the script API. Renaming one breaks every script that uses
        // it, and the names are case-sensitive, as in App_getSegments beside App_Gravity_X.
        m_LUAGlobals.set("Create_Entity", new CreateEntity());
        m_LUAGlobals.set("App_Size_Height", new AppSizeHeight());
        m_LUAGlobals.set("App_Size_Width", new AppSizeWidth());
        m_LUAGlobals.set("App_Dpi_X", new AppDpiX());
        m_LUAGlobals.set("App_Dpi_Y", new AppDpiY());
        m_LUAGlobals.set("App_Dim", new AppDim());
        m_LUAGlobals.set("App_UnDim", new AppUnDim());
        m_LUAGlobals.set("App_Close", new AppClose());
        m_LUAGlobals.set("App_EzPrint", new AppEzPrint());
        m_LUAGlobals.set("App_EzClick", new AppEzClick());
        m_LUAGlobals.set("App_Open", new AppOpen());
        m_LUAGlobals.set("App_Acceleration", new AppAcceleration());
        m_LUAGlobals.set("App_Gravity_X", new AppGravityX());
        m_LUAGlobals.set("App_Gravity_Y", new AppGravityY());
        m_LUAGlobals.set("App_Gravity_Z", new AppGravityZ());
        m_LUAGlobals.set("setdefaultmodedp", new SetDefaultModeDP());
        m_LUAGlobals.set("setupdatetimermode", new SetUpdateTimerMode());
        m_LUAGlobals.set("setrotationcenterlegacymode", new SetRotationCenterLegacyMode());
        m_LUAGlobals.set("getdeltatime", new GetDeltaTime());
        m_LUAGlobals.set("xpixeltodp", new XPixelToDP());
        m_LUAGlobals.set("ypixeltodp", new YPixelToDP());
        m_LUAGlobals.set("xdptopixel", new XDPToPixel());
        m_LUAGlobals.set("ydptopixel", new YDPToPixel());
        m_LUAGlobals.set("settextureaccessmode", new SetTextureAccessMode());
        m_LUAGlobals.set("currenttouchx", new CurrentTouchX());
        m_LUAGlobals.set("currenttouchy", new CurrentTouchY());
        m_LUAGlobals.set("App_SdkVersion", new AppSdkVersion());
        // Fully qualified because the plain name Log already refers to android.util.Log in this
        // file.
        m_LUAGlobals.set("Log", new com.telvitec.mobilesdk.lua.luaBridge.Log());
        m_LUAGlobals.set("LogFPS", new LogFPS());
        m_LUAGlobals.set("LogLuaNbFrame", new LogLuaNbFrame());
        m_LUAGlobals.set("App_OsVersion", new AppOsVersion());
        m_LUAGlobals.set("App_Locale", new AppLocale());
        m_LUAGlobals.set("App_DeviceType", new AppDeviceType());
        m_LUAGlobals.set("App_ConnectionType", new AppConnectionType());
        m_LUAGlobals.set("App_CarrierName", new AppCarrierName());
        m_LUAGlobals.set("App_IsIOS", new AppIsIOS());
        m_LUAGlobals.set("App_IsAndroid", new AppAndroid());
        m_LUAGlobals.set("triggertouchx", new TriggerX());
        m_LUAGlobals.set("triggertouchy", new TriggerY());
        m_LUAGlobals.set("App_AndroidId", new AppAndroidId());
        m_LUAGlobals.set("App_AppName", new AppName());
        m_LUAGlobals.set("App_AppVersion", new AppVersion());
        m_LUAGlobals.set("App_PackageName", new AppPackageName());
        m_LUAGlobals.set("App_PublisherId", new AppPublisherId());
        m_LUAGlobals.set("App_ServingId", new AppServingId());
        m_LUAGlobals.set("App_UserIdentifier", new AppUserIdentifier());
        m_LUAGlobals.set("App_Ping", new AppPing());
        m_LUAGlobals.set("App_getSegments", new AppGetSegments());
        m_LUAGlobals.set("smartClick", new SmartClick());
        m_LUAGlobals.set("smartDisplayed", new SmartDisplayed());
        m_LUAGlobals.set("getSmartClickURL", new SmartClickGetURL());
        m_LUAGlobals.set("getSmartImpressionURL", new SmartImpressionGetURL());


        Log.i("EZMobileSdk", "EZLUAManager InitLUAGlobals end");

        // Runs only after every binding is set, so sdkinit.lua can call any of them.
        RunSDKInitLUA();

    }

    /**
     * Rebuilds the table lazily after Close has nulled it; the rebuild also reruns sdkinit.lua and
     * clears m_LUAFileToLaunch.
     */
    public LuaValue GetLUAGlobals() {
        if (m_LUAGlobals == null)
            InitLUAGlobals();
        return m_LUAGlobals;
    }

    /**
     * Set by ExecRunLUAFile after its init step, even when init raised a LuaError, and reset by
     * Close.
     */
    public boolean GetLUAFileScriptDoneFlag() {
        return m_LUAScriptInitDone;
    }


    public void RunSDKInitLUA() {

        // Loaded from the classpath through the thread's context class loader, not from the file
        // system or Android assets.
        InputStream input = Thread.currentThread().getContextClassLoader().getResourceAsStream("raw/sdkinit.lua");
        Log.i("EZMobileSdk", "EZLUAManager sdkinit.lua begin");
        Prototype protoinit = null;
        try {
            // An IOException from compiling, or a LuaError from the call below, is logged here
            // rather than passed to the caller.
            protoinit = LuaC.instance.compile(input, "sdkinit.lua");
        } catch (IOException e) {
            Log.e("EZMobileSdk", "EZLUAManager ExecRunLUAFile compile error on sdkinit.lua");
            e.printStackTrace();
        }
        // The chunk runs in the shared globals table, so whatever it defines stays visible to the
        // script run later.
        LuaClosure closureinit = new LuaClosure(protoinit, GetLUAGlobals());

        try {
            closureinit.call();
        } catch (LuaError e) {
            Log.e("EZMobileSdk", "EZLUAManager ExecRunLUAFile error on call on sdkinit.lua");
            e.printStackTrace();
        }

        Log.i("EZMobileSdk", "EZLUAManager sdkinit.lua end");

    }

    /**
     * Only queues the file, and is ignored while another file is queued; the compile and run
     * happen in ExecRunLUAFile. GetLUAGlobals runs first so that globals exist again after a
     * Close.
     */
    public void RunLUAFile(File luafile) {
        if (m_LUAFileToLaunch == null) {
            GetLUAGlobals();
            m_LUAFileToLaunch = luafile;
            m_LUATextureCreated = false;
            SetLUAUpdateThreadRunningFlag(true);
        }
    }


    /**
     * Runs the queued script in an order that matters: executing the chunk defines its globals,
     * including init, which is looked up only afterwards, and only then is the done flag set and a
     * render requested. m_LUAFileToLaunch stays set, so RunLUAFile keeps refusing new files until
     * Close or InitLUAGlobals clears it.
     */
    public void ExecRunLUAFile() {
        if (m_LUAFileToLaunch != null) {
            InputStream input = null;
            try {
                input = new FileInputStream(m_LUAFileToLaunch);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("EZMobileSdk", "EZLUAManager ExecRunLUAFile can t open file " + m_LUAFileToLaunch);
            }
            Prototype proto = null;
            try {

                // The file name becomes the chunk name shown in Lua error messages.
                proto = LuaC.instance.compile(input, m_LUAFileToLaunch.getName());
                input.close();
            } catch (IOException e) {
                Log.e("EZMobileSdk", "EZLUAManager ExecRunLUAFile can t compile lua file " + m_LUAFileToLaunch);

                e.printStackTrace();
            }
            LuaClosure closure = new LuaClosure(proto, GetLUAGlobals());


            try {
                closure.call();
            } catch (LuaError e) {
                Log.e("EZMobileSdk", "EZLUAManager ExecRunLUAFile error in call to " + m_LUAFileToLaunch);
                e.printStackTrace();
                // A failing chunk closes the SDK; the m_CloseInProgress check below is what keeps
                // init from running once a close is under way.
                EZMobileSdk.close();
            }

            if (!EZMobileSdk.m_CloseInProgress) {
                try {
                    // init is looked up by name in the globals. In a script that has none, the
                    // lookup yields nil, and invoke then raises a LuaError that is handled like
                    // any other init failure.
                    GetLUAGlobals().get("init").invoke();
                } catch (LuaError e) {
                    Log.e("EZMobileSdk", "EZLUAManager ExecRunLUAFile error in call  to init method from file " + m_LUAFileToLaunch);
                    e.printStackTrace();
                    EZMobileSdk.close();
                }

                m_LUAScriptInitDone = true;
                // The timer starts here, after init, so the updates it drives come after the
                // script's init; requestRender then asks the surface for a frame.
                if (EZGLSurfaceView.m_Renderer.Get60fpsTimerMode() == true) {
                    EZGLSurfaceView.m_Renderer.Start60fpsUpdateTimer();
                }
                EZMobileSdk.m_GLSurfaceView.requestRender();
            }
        }
    }


}
