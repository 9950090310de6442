package com.telvitec.mobilesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.UUID;

/*
 * Get User Identifier.
 * Look in the SharedPrefences, if there is no User Identifier create one.
 */
public class UUIDUtils {

    //Name of the SharedPreferences file holding the UUID
    private static final String PREFERENCES = "ezSharedPreferencesFile";
    private static String m_uuid            = null;
    private static String m_appUuid         = null;

    /**
     * Get User Identifier.
     * Look in the SharedPrefences, if there is no User Identifier create one.
     *
     * @return User Identifier formatted as string.
     */
    public static String getUserIdentifier(Activity activity) {

        // A value given through setUuid overrides the cached and stored identifiers on every call.
        if (m_appUuid != null) {
            m_uuid = m_appUuid;
        }

        if (m_uuid == null) {
            if (m_uuid != null) {
                return m_uuid;
            }
        } else {
            return m_uuid;
        }

        //Access the SharedPreferences previously Created.
        final SharedPreferences settings = activity.getSharedPreferences(UUIDUtils.PREFERENCES, Context.MODE_PRIVATE);
        // The stored value is read only when nothing is cached in memory.
        m_uuid = settings.getString("UUID", null);

        if (m_uuid == null) {
            if (m_uuid == null) {
                //Unable to find an UUID : create one and store it.
                m_uuid = UUIDUtils.registerUUID(activity);
            }
        }
        return m_uuid;
    }

    /**
     * Save a UUID into the SharedPreferences.
     *
     * @param activity activity used to access the SharedPreferences
     * @return UUID
     */
    private static String registerUUID(Activity activity) {
        final SharedPreferences settings = activity.getSharedPreferences(UUIDUtils.PREFERENCES, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        m_uuid = UUID.randomUUID().toString();

        editor.putString("UUID", m_uuid);
        // commit writes synchronously, and its boolean result is not checked here.
        editor.commit();

        return m_uuid;
    }

    /**
     * If Google Play Services is available, waits for the advertising id and stores it as UUID
     * @param activity activity used to query Google Play Services
     */
    private static void getGoogleAdvertisingId(Activity activity) {
        try {
            // Probing for the class first means a missing Play Services library only logs a
            // warning through the ClassNotFoundException branch.
            Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
                getIdThread(activity);
                // Polls every 100 ms. At the 31st tick, about 3.1 s, m_uuid is set to "" to end
                // the loop, so the byte counter never gets near its limit.
                byte timeout = 0;
                while (m_uuid == null) {
                    try {
                        Thread.sleep(100);
                        timeout++;
                        if (timeout > 30) {
                            Log.w("EZMobileSDK", "Google Play Services call timeout");
                            m_uuid = "";
                        }
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // An empty value, from the timeout or from the thread, means no advertising id was
                // obtained and is turned back into null.
                if ("".equals(m_uuid)) {
                    m_uuid = null;
                }
            }
        } catch (ClassNotFoundException e) {
            Log.w("EZMobileSDK", "com.google.android.gms.common.GooglePlayServicesUtil not found");
        }
    }

    //Fetches the advertising id on a background thread and stores it as UUID ("" when unavailable or tracking is limited)
    private static void getIdThread(Activity activity) {
        Log.i("EZMobileSDK", "before runnig thread");
        // getAdvertisingIdInfo blocks, so it runs off the calling thread; the result comes back
        // only through the static field.
        new Thread (new Runnable() {
            @Override
            public void run() {
                // Starts empty so the finally block assigns a non-null value when the lookup fails
                // or ad tracking is limited, which ends the caller's wait loop.
                String uuid = "";
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                    if (!adInfo.isLimitAdTrackingEnabled()) {
                        uuid = adInfo.getId();
                    }
                } catch (IOException e) {
                    Log.w("EZMobileSDK", "getAdvertisingIdInfo IOException: " + e.getMessage());
                } catch (GooglePlayServicesNotAvailableException e) {
                    Log.w("EZMobileSDK", "GooglePlayServicesNotAvailableException: " + e.getMessage());
                } catch (Exception e) {
                    Log.w("EZMobileSDK", "GooglePlayServicesException: " + e.getMessage());
                } finally {
                    m_uuid = uuid;
                }
            }
        }).start();
    }

    public static void setUuid(String uuid) {
        // Takes effect on the next getUserIdentifier call, replacing any cached identifier.
        m_appUuid = uuid;
    }
}
