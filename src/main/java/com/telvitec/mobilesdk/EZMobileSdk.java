/*
 * Runs an ad in the host activity and tracks its progress in m_SDKState. The constructor checks
 * the OpenGL ES version and loads the manifest config. It then builds the device, campaign,
 * sensor, LUA and GL surface objects. onStartAdService picks an ad source; the download and local
 * paths lead to onDownloadComplete, then extraction, then onExtractComplete, which prepares an
 * Advertising and sets READY. From READY the LUA file starts in one of three ways: automatically,
 * through runAdService, or on the first touch. Most of these objects sit in static fields, so
 * static helpers and close() depend on a constructor having run, and a new instance replaces what
 * an earlier one stored.
 */
package com.telvitec.mobilesdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvitec.mobilesdk.Sensor.EZSensorManager;
import com.telvitec.mobilesdk.config.AdSourceEnum;
import com.telvitec.mobilesdk.config.CampaignConfig;
import com.telvitec.mobilesdk.config.HostAppConfig;
import com.telvitec.mobilesdk.config.SDKConfig;
import com.telvitec.mobilesdk.listeners.DownloadListener;
import com.telvitec.mobilesdk.listeners.ExtractListener;
import com.telvitec.mobilesdk.listeners.TrackingListener;
import com.telvitec.mobilesdk.lua.EZLUAManager;
import com.telvitec.mobilesdk.model.EZMobileAPI;
import com.telvitec.mobilesdk.renderer.EZGLSurfaceView;
import com.telvitec.mobilesdk.tasks.ArchiveDownloadTask;
import com.telvitec.mobilesdk.tasks.DedicatedArchiveDownloadTask;
import com.telvitec.mobilesdk.tasks.SmartTask;
import com.telvitec.mobilesdk.tasks.factories.ArchiveDownloadFactory;
import com.telvitec.mobilesdk.tasks.factories.ArchiveExtractFactory;
import com.telvitec.mobilesdk.tasks.factories.SmartFactory;
import com.telvitec.mobilesdk.utils.UUIDUtils;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Set;

@SuppressWarnings("ALL") public class EZMobileSdk implements DownloadListener, ExtractListener, TrackingListener {

    /**
     * Passed as the URL argument to the archive factory by onLocalArchive, so setLocalTarball must
     * be called before a local-source start.
     */
    private String m_LocalTarball;

    /**
     * The gate for the whole flow: ERROR stops every onStart method, and only READY lets
     * runAdService or a touch start the LUA file.
     */
    private SDK_STATES m_SDKState = SDK_STATES.BEGIN;
    public static Device m_Device;
    private Advertising m_Advertising;
    private static EZLUAManager m_LUAManager;

    private static EZSensorManager m_SensorManager;
    public static EZMobileAPI m_EZMobileAPI = null;
    private CampaignConfig m_CampaignConfig;
    private LinearLayout.LayoutParams m_LayoutParams;
    public static EZGLSurfaceView m_GLSurfaceView;
    /**
     * Static, so IsPortrait, initEZMobileAPI and the preference writers all read the activity of
     * the most recently constructed instance.
     */
    private static Activity m_Activity;
    /**
     * Physical pixels per inch from the display metrics; dispatchTouchEvent divides touch
     * coordinates by these values.
     */
    private float m_XDpi;
    private float m_YDpi;

    /**
     * Set true by the local and dedicated paths so onExtractComplete starts the LUA file at once;
     * on other paths the ad waits for runAdService or a touch.
     */
    private Boolean m_AutoRunAdvertising = false;
    /**
     * Sent as the last request field by onDownloadArchive; onStartDedicated stores the campaign id
     * here instead.
     */
    private String triggerKey = "";

    private boolean m_LUADebugMode;

    private AdSourceEnum adSourceEnum;
    public static HostAppConfig m_HostAppConfig;
    public static Campaign m_Campaign;
    public static SDKConfig m_SdkConfig;

    public static String m_Segments = null;

    public static float m_TriggerX;
    public static float m_TriggerY;

    public static boolean m_Active_Debug = false;

    public static File m_LUAToReLaunch = null;

    /**
     * Volatile because these flags are read and written across threads; close() raises
     * m_CloseInProgress and then polls m_DrawInProgress until it clears.
     */
    public static volatile boolean m_DrawInProgress;
    public static volatile boolean m_CloseInProgress;

    /**
     * Transitions set in this class: BEGIN to INITIATED or ERROR in the constructor, then
     * DOWNLOAD, LOCAL or SOCKET when a source is chosen, EXTRACT after download, READY or ERROR
     * after extraction, and INIT once the LUA file is started.
     */
    public enum SDK_STATES {

        ERROR,
        BEGIN,
        INITIATED,
        DOWNLOAD,
        LOCAL,
        SOCKET,
        EXTRACT,
        READY,
        INIT,
        STARTED,
        OVER

    }

    public EZMobileSdk(Activity context) {

        Constructor(context, false);

    }

    public EZMobileSdk(Activity context, boolean luadebugmode) {

        Constructor(context, luadebugmode);

    }

    /**
     * Order matters here: the LUA manager must exist before CreateGLSurfaceView, which hands it to
     * the surface view. If the manifest fails to load, the state is ERROR but every object is
     * still built.
     */
    private void Constructor(Activity context, boolean luadebugmode) {

        Log.w("EZMobileSdk", "Constructor Called");

        m_Activity = context;

        m_DrawInProgress = false;
        m_CloseInProgress = false;

        m_LUADebugMode = luadebugmode;

        ActivityManager am = (ActivityManager) m_Activity.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();

        String eglVersion = info.getGlEsVersion();

        // Accepts versions starting with "2." or "3." and the exact string "0.0"; for example
        // "1.1" fails, and the state becomes ERROR.
        boolean GLCheck = (eglVersion.startsWith("2.") || eglVersion.startsWith("3.") || eglVersion.equalsIgnoreCase("0.0"));

        if(!GLCheck){

            Log.i("EZMobileSdk", "not compatible GLEsVersion: " + eglVersion.toString() );

            if(m_Active_Debug){

                Toast.makeText(m_Activity, "not compatible GLEsVersion", Toast.LENGTH_SHORT).show();

            }

            // No config, device, campaign, sensor, LUA or view objects are created on this branch,
            // so the static fields keep whatever an earlier instance set, or null.
            m_SDKState = SDK_STATES.ERROR;

        }else{

            // get the host app config
            m_HostAppConfig = new HostAppConfig(m_Activity);

            // parse the the manifest
            if(!m_HostAppConfig.loadConfigsFromManifest()){

                m_SDKState = SDK_STATES.ERROR;

            }else{

                m_SDKState = SDK_STATES.INITIATED;

            }

            m_CampaignConfig = new CampaignConfig();

            m_SdkConfig = new SDKConfig();

            m_Device = new Device(m_Activity);
            m_Campaign = new Campaign(m_Activity);

            DisplayMetrics dm = new DisplayMetrics();
            m_Activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            m_XDpi = dm.xdpi;
            m_YDpi = dm.ydpi;

            // create Sensor manager
            m_SensorManager = null;
            m_SensorManager = new EZSensorManager(context);

            InitLUA();

            CreateGLSurfaceView();

        }

    }

    private void CreateGLSurfaceView() {

        // Both dimensions fill the parent, so the surface covers the activity's whole content
        // area.
        m_LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        m_GLSurfaceView = new EZGLSurfaceView(this, m_Activity, m_LayoutParams, m_LUAManager);

        // addContentView layers the surface on top of the existing layout, and bringToFront keeps
        // it above the host's views.
        m_Activity.getWindow().addContentView(m_GLSurfaceView, m_LayoutParams);

        m_GLSurfaceView.bringToFront();

    }

    private EZGLSurfaceView GetSurfaceView() {

        return m_GLSurfaceView;

    }

    private void InitLUA() {

        // create LUA state
        m_LUAManager = new EZLUAManager(m_Activity, this, this.m_LUADebugMode);

    }

    /**
     * Reads the current configuration on each call, so it follows rotations; it needs a
     * constructed instance for m_Activity.
     */
    public static boolean IsPortrait() {

        return m_Activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

    }

    /**
     * Does nothing when no sensor manager exists, for example after the GL check failed.
     */
    public static void InitSensors() {

        if(m_SensorManager != null) {

            m_SensorManager.Init();

        }

    }

    /**
     * Each sensor getter returns 0.0f when the sensor manager is absent, so callers get a neutral
     * value instead of an exception.
     */
    public static float AppAcceleration() {

        return (m_SensorManager != null) ? m_SensorManager.GetAccelerometerValue() : 0.0f;

    }

    public static float AppGravityX() {

        return (m_SensorManager != null) ? m_SensorManager.GetGravityX() : 0.0f;

    }

    public static float AppGravityY() {

        return (m_SensorManager != null) ? m_SensorManager.GetGravityY() : 0.0f;

    }

    public static float AppGravityZ() {

        return (m_SensorManager != null) ? m_SensorManager.GetGravityZ() : 0.0f;

    }

    /**
     * Initialise EZMobileApi.
     */
    public static void initEZMobileAPI() {

        // Created once on the first call and reused afterwards.
        if(m_EZMobileAPI == null) {

            m_EZMobileAPI = new EZMobileAPI(m_Activity);

        }

    }

    /**
     * Stores the key before delegating, because the download request built in onDownloadArchive
     * reads triggerKey.
     */
    public void onStartAdServiceTrigger(String key){

        if(m_SDKState != SDK_STATES.ERROR) {

            triggerKey = key;
            onStartAdService();

        }

    }

    public void onStartAdService() {

        Log.i("EZMobileSdk", "onStartAdService");

        if(m_SDKState != SDK_STATES.ERROR) {

            AdSourceEnum adSourceType = m_HostAppConfig.getAdSourceType();
            // Code 1 downloads the campaign from the server, and code 2 loads a local archive and
            // turns on auto-run. Code 3 only records SOCKET. Code 4 makes the smart call and
            // leaves the state unchanged. Any other code sets ERROR.
            switch (adSourceType.getCode()) {
                case 1:
                    m_SDKState = SDK_STATES.DOWNLOAD;
                    onDownloadArchive(m_HostAppConfig.getAppId());
                    break;
                case 2:
                    m_SDKState = SDK_STATES.LOCAL;
                    onLocalArchive(m_HostAppConfig.getAppId());
                    m_AutoRunAdvertising = true;
                    break;
                case 3:
                    m_SDKState = SDK_STATES.SOCKET;
                    break;
                case 4:
                    onSmartCall();
                    break;
                default:
                    m_SDKState = SDK_STATES.ERROR;
                    break;
            }

        }

    }

    /**
     * The campaign id serves both as the trigger key and as the download argument; auto-run is set
     * so the ad starts as soon as extraction ends.
     */
    public void onStartDedicated(String campId) {

        if(m_SDKState != SDK_STATES.ERROR) {

            this.triggerKey = campId;
            m_SDKState = SDK_STATES.DOWNLOAD;
            onDedicatedDownloadArchive(campId);
            m_AutoRunAdvertising = true;

        }

    }

    /**
     * The URLs must be set on the campaign before delegating, because onSmartCall reads the
     * tarball URL back through getTarballUrl.
     */
    public void onStartAdSmart(URL tarballUrl, URL clickUrl, URL imprUrl) {

        if(m_SDKState != SDK_STATES.ERROR) {

            m_Campaign.setTarballUrl(tarballUrl);
            m_Campaign.setClickUrl(clickUrl);
            m_Campaign.setImprUrl(imprUrl);

            onStartAdService();

        }

    }

    public String getLocalTarball() {

        return m_LocalTarball;

    }

    public void setLocalTarball(String localTarball) {

        this.m_LocalTarball = localTarball;

    }

    public void onLocalArchive(String appId) {

        if(m_SDKState != SDK_STATES.ERROR) {

            // The local tarball path goes into the URL slot, and every request field is null;
            // download completion still arrives through onDownloadComplete.
            ArchiveDownloadTask archiveDownloadTask = ArchiveDownloadFactory.getResource(appId, this.m_LocalTarball, null, null, null, null, null, null, null, null, this);
            archiveDownloadTask.executeStart(appId);

        }

    }

    @Override
    public void onExtractComplete(List<File> archiveFiles) {

        if(archiveFiles != null) {

            Log.i("EZMobileSdk", "The archive is extracted");
            m_Advertising = new Advertising(archiveFiles);

            if(m_Advertising.prepareAdvertising() ) {

                Log.i("EZMobileSdk", "Advertising is ready");
                m_SDKState = SDK_STATES.READY;

            } else {

                Log.e("EZMobileSdk", "Failed to prepare advertising");
                m_SDKState = SDK_STATES.ERROR;

            }

            if(m_Active_Debug) {

                Toast.makeText(m_Activity, "Ad ready, waiting touch", Toast.LENGTH_LONG).show();

            }

            if(m_AutoRunAdvertising && m_SDKState == SDK_STATES.READY){

                m_SDKState = SDK_STATES.INIT;
                m_LUAManager.RunLUAFile(m_Advertising.getLuaFile());

            }

        } else {

            Log.e("EZMobileSdk", "The archive is empty");
            m_SDKState = SDK_STATES.ERROR;

        }

    }

    /**
     * Moves to INIT before running, so a repeated call or a later touch cannot start the LUA file
     * a second time.
     */
    public void runAdService() {

        if(m_SDKState == SDK_STATES.READY) {

            m_SDKState = SDK_STATES.INIT;
            m_LUAManager.RunLUAFile(m_Advertising.getLuaFile());

        }

    }

    /**
     * Switches to EXTRACT and passes this object as the listener, so the extraction result returns
     * through onExtractComplete.
     */
    @Override
    public void onDownloadComplete(String archivePath) {

        Log.d("EZMobileSdk", "download complete");

        if(m_Active_Debug) {

            Toast.makeText(m_Activity, "extracting archive", Toast.LENGTH_SHORT).show();

        }

        m_SDKState = SDK_STATES.EXTRACT;

        ArchiveExtractFactory.getResource(archivePath, this).execute(archivePath);

    }

    /**
     * The state stays DOWNLOAD, so runAdService and touches have no effect afterwards.
     */
    @Override
    public void onDownloadCompleteWithNoAd() {
    }

    @Override
    public Boolean registerCampaignId(String campaignId) {

        // Writes to the private preference file named by the SDK config under the key
        // "campaignId"; commit writes synchronously, and the method returns true whatever commit
        // reports.
        SharedPreferences settings = m_Activity.getSharedPreferences(m_SdkConfig.getPreferences(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("campaignId", campaignId);
        editor.commit();

        return true;

    }

    @Override
    public void afterClickHandler(Boolean status, String url) {
    }

    @Override
    public void afterPrintHandler(Boolean status, String url) {
    }

    /**
     * When the device is offline nothing is requested and the state stays DOWNLOAD.
     */
    public void onDownloadArchive(String appId) {

        if(m_Device.isOnline()) {

            String urlCampaign = m_CampaignConfig.getCampaignUrl();

            String userId = getUserId();
            String country = m_Device.getCountry();
            String appIdentifier = m_HostAppConfig.getAppId();
            String sdkVersion = m_SdkConfig.getSdkVersion();
            String sdkType = SDKConfig.getType();
            String platform = SDKConfig.getPlatform();
            String format = SDKConfig.getFormat();

            // appId is passed both as the first argument and as appIdentifier (read again from the
            // host config), alongside the device, SDK and trigger fields.
            ArchiveDownloadTask archiveDownloadTask = ArchiveDownloadFactory.getResource(appId, urlCampaign, userId, country, appIdentifier, sdkVersion, sdkType, platform, format, triggerKey, this);
            archiveDownloadTask.executeStart(appId);

        }

    }

    /**
     * The dedicated request needs only the campaign id, the dedicated URL and the format; when
     * offline the state also stays DOWNLOAD.
     */
    public void onDedicatedDownloadArchive(String campId) {

        if(m_Device.isOnline()) {

            String downloadUrl = m_CampaignConfig.getDedicatedCampaignUrl();
            String format = SDKConfig.getFormat();

            DedicatedArchiveDownloadTask archiveDownloadTask = ArchiveDownloadFactory.getDedicatedResource(campId, downloadUrl, format, this);
            archiveDownloadTask.executeStart(campId);

        }

    }

    public void onSmartCall() {

        if(m_Device.isOnline()) {

            String userId = getUserId();
            String country = m_Device.getCountry();
            String appId = m_HostAppConfig.getAppId();
            String sdkVersion = m_SdkConfig.getSdkVersion();
            String platform = SDKConfig.getPlatform();

            // The task starts with the campaign's tarball URL, which onStartAdSmart sets
            // beforehand.
            SmartTask smartTask = SmartFactory.getResource(userId, country, appId, sdkVersion, platform, this, m_CampaignConfig.getSmartKey());
            smartTask.executeStart(getTarballUrl());

        }

    }

    /**
     * Blocks the calling thread until no frame is being drawn, polling every 100 ms. Shutdown
     * order is surface, then LUA, then sensors, and each is skipped when absent.
     */
    public static void close() {

        // The flag is raised before waiting so that the drawing side can see a close is under way.
        m_CloseInProgress = true;

        // wait for the current frame to finish drawing
        while(m_DrawInProgress) {

            try {

                Thread.sleep(100);

            } catch(InterruptedException e) {

                e.printStackTrace();

            }

        }

        if(m_GLSurfaceView != null) {

            m_GLSurfaceView.Close();

        }

        if(m_LUAManager != null) {

            m_LUAManager.Close();

        }

        if(m_SensorManager != null) {

            m_SensorManager.Close();

        }

        // Cleared at the end so a later instance is not treated as closing.
        m_CloseInProgress = false;

    }

    /** **************************************************************************
     * Api passed to {@link EZLUAManager}
     ***************************************************************************/

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean registerPrintTrackers(Set<String> printTrackers) {

        SharedPreferences settings = m_Activity.getSharedPreferences(m_SdkConfig.getPreferences(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putStringSet("printTrackers", printTrackers);
        editor.commit();

        return true;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean registerClickTrackers(Set<String> clickTrackers) {

        SharedPreferences settings = m_Activity.getSharedPreferences(m_SdkConfig.getPreferences(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putStringSet("clickTrackers", clickTrackers);
        editor.commit();

        return true;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean registerId(String id) {

        SharedPreferences settings = m_Activity.getSharedPreferences(m_SdkConfig.getPreferences(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("servingId", id);
        editor.commit();

        return true;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AssetManager getAssets() {

        // Gives the LUA side access to the host application's assets.
        return m_Activity.getAssets();

    }

    /**
     * Get the activity Context.
     *
     * @return Context the Context of the activity.
     */
    @Override
    public Context getContext() {

        return m_Activity;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getServingId() {

        // These two getters delegate to m_Campaign, so they need a constructor that passed the GL
        // check.
        return m_Campaign.getServingId();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUserId() {

        return m_Campaign.getUserId();

    }

    /**
     * Get the AppId from the host app configurations.
     *
     * @return String the AppId
     */
    public String getAppId() {

        return m_HostAppConfig.getAppId();

    }

    /**
     * Set the AppId in the host app configurations.
     *
     * @param id the AppId
     */
    public void setAppId(String id) {

        m_HostAppConfig.setAppId(id);

    }

    /**
     * Get the label of the Ad Source Type from the host app configurations.
     *
     * @return String the Ad Source Type
     */
    public String getAdSourceType() {

        return m_HostAppConfig.getAdSourceType().getLabel();

    }

    /**
     * Set the Ad Source Type in the host app configurations.
     *
     * @param type the Ad Source Type
     */
    public void setAdSourceType(AdSourceEnum type) {

        m_HostAppConfig.setAdSourceType(type);

    }

    /**
     * Get the SDK state.
     *
     * @return SDK_STATES the state of the SDK
     */
    public SDK_STATES getSdkState() {

        return m_SDKState;

    }

    /**
     * Set the SDK state.
     *
     * @param state the state of the SDK to set
     */
    public void setSdkState(SDK_STATES state) {

        m_SDKState = state;

    }

    /**
     * Get the Click Url of a Smart Ad.
     *
     * @return URL the url
     */
    public URL getClickUrl() {

        return m_Campaign.getClickUrl();

    }

    /**
     * Get the Impression Url of a Smart Ad.
     *
     * @return URL the url
     */
    public URL getImprUrl() {

        return m_Campaign.getImprUrl();

    }

    /**
     * Get the Ez API key from the host app configurations.
     *
     * @return the Ez API key
     */
    public String getEzAPIKey() {

        return m_HostAppConfig.getEzAPIKey();

    }

    /**
     * Get the triggerKey if defined.
     *
     * @return the trigger key
     */
    public String getTriggerKey() {

        return triggerKey;

    }

    /**
     * These four methods hand the smart-ad click and impression handling to the campaign object.
     */
    public void smartClick(){
        m_Campaign.smartClick();
    }

    public void smartDisplayed(){
        m_Campaign.smartDisplayed();
    }

    public String getSmartClickUrl(){
        return m_Campaign.getSmartClickURL();
    }

    public String getSmartImpressionUrl(){
        return m_Campaign.getSmartImpressionURL();
    }

    public Context getApplicationContext() {
        return m_Activity.getApplicationContext();
    }

    /**
     * These one-line getters forward device and config values; getPublisherId returns the same app
     * id as getAppId.
     */
    public String getCountry() { return m_Device.getCountry(); }

    public String getSdkVersion() { return m_SdkConfig.getSdkVersion(); }

    public String getPublisherId() { return m_HostAppConfig.getAppId(); }

    public String getLocale() { return m_Device.getLocale(); }

    public String getDeviceType() { return m_Device.getDeviceType(); }

    public String getOsVersion() { return m_Device.getOsVersion(); }

    public String getAppName() { return m_Device.getAppName(); }

    public String getAppVersion() { return m_Device.getAppVersion(); }

    public String getCarrierName() { return m_Device.getCarrierName(); }

    public String getConnectionType() { return m_Device.getConnectionType(); }

    public String getPackageName() { return m_Device.getPackageName(); }

    public String getAndroidId() { return m_Device.getAndroidId(); }

    /**
     * Get the Tarbal Url of a Smart Ad.
     *
     * @return URL the url
     */
    public URL getTarballUrl() {

        // Set by onStartAdSmart and used as the start argument of the smart task.
        return m_Campaign.getTarballUrl();

    }

    /**
     * Get a user identifier.
     *
     * @return a user identifier
     */
    public String getUserIdentifier() {

        // Computed from the activity by UUIDUtils on each call, separately from the campaign's
        // getUserId.
        return UUIDUtils.getUserIdentifier(m_Activity);

    }

    /** **************************************************************************
     * Api passed to {@link EZGLSurfaceView}
     ***************************************************************************/

    /**
     * Stores the touch input and starts the advertising when it is ready.
     *
     * @param event the touch event
     * @return if the gesture is handled or not.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only the first touch in READY counts, because the state moves to INIT. Pixels are
        // divided by dpi to give inches: for example x = 320 px at 160 dpi stores 2.0.
        if(m_SDKState.equals(SDK_STATES.READY)) {

            m_Device.setTriggerX(event.getX() / m_XDpi);
            m_Device.setTriggerY(event.getY() / m_YDpi);

            m_SDKState = SDK_STATES.INIT;
            m_LUAManager.RunLUAFile(m_Advertising.getLuaFile());

        }

        // Returns true even when nothing starts, so every touch is reported as handled.
        return true;

    }

    public final String ezPrint() {

        return m_Campaign.ezPrint();

    }

    /**
     * Get the click tag of the campaign.
     *
     * @return String the click tag
     */
    public final String ezClick() {

        // Like ezPrint, this reads its value from the campaign object.
        return m_Campaign.ezClick();

    }

    /**
     * Get the Campaign Id.
     *
     * @return String the Campaign Id
     */
    public String getCampaignId() {

        // Comes from the campaign object, not from the "campaignId" preference that
        // registerCampaignId writes.
        return m_Campaign.getCampaignId();

    }

    /**
     * Get the printTrackers of the campaign.
     *
     * @return Set<String> the printTrackers
     */
    public Set<String> getPrintTrackers() {

        return m_Campaign.getPrintTrackers();

    }

    /**
     * Get the clickTrackers of the campaign.
     *
     * @return Set<String> the clickTrackers
     */
    public Set<String> getClickTrackers() {

        return m_Campaign.getClickTrackers();

    }

    /**
     * The device object opens the URL; type is passed through unchanged.
     */
    public void open(String url, int type) {

        m_Device.openWeb(url, type);

    }

}
