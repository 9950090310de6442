package com.telvitec.mobilesdk.model;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Base class for classes providing access to the Telvitec API
 */

abstract class MobileAPI
{
    /*
     This class is aimed at:
      - parsing the AndroidManifest file to retrieve parameters
     */

    protected String mPublisherId;

    protected String mUserString;

    /**
     * The reference is weak so this object does not keep the activity alive. It is dereferenced
     * only in the constructor, while the caller still holds the activity.
     */
    protected final WeakReference<Activity> activityWeakReference;

    //The user UUID is given to the API when a request is made so the Telvitec server can identify the user.
    protected String mUuid;

    /**
     * Reads the publisher key from the application's ez_telvitec_key meta-data. If the package
     * lookup fails, the error is logged and mPublisherId stays null, as it does when the
     * application has no meta-data. That null value is then passed into every request URL.
     */
    MobileAPI(Activity activity)
    {
        activityWeakReference = new WeakReference<>(activity);

        //We attempt to retrieve the telvitec key from the manifest meta-data
        try
        {
            ApplicationInfo ai = activityWeakReference.get().getPackageManager()
                    .getApplicationInfo(activityWeakReference.get().getPackageName(), PackageManager.GET_META_DATA);
            mPublisherId = ai.metaData != null ? ai.metaData.getString("ez_telvitec_key") : null;
            mUserString = null;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e("Telvitec API", "You did not provide your API Key, the mobile API cannot be launched");
        }
    }

    /**
     * Requests marker segments
     * @param segmentsHandler the handler to call once the request has completed
     */
    abstract void getSegments(SegmentsCompletionHandler segmentsHandler);

    /**
     * Posts an event
     * @param eventName the name of the event
     * @param topic the topic of the event
     * @param ezC the list of segments
     * @param eventsHandler the handler to call once the request has completed
     */
    abstract void sendEvent(String eventName, String topic, String[] ezC, EventCompletionHandler eventsHandler);

    /**
     * Sets a custom UUID to identify the user of the application.
     * @param uuid the custom UUID
     */
    abstract void setUUID(String uuid);
}
