package com.telvitec.mobilesdk.model;

import android.app.Activity;

import com.telvitec.mobilesdk.networkLibraryWrapper.NetworkRequestExecutor;
import com.telvitec.mobilesdk.networkLibraryWrapper.RequestExecutor;
import com.telvitec.mobilesdk.utils.UUIDUtils;

/**
 * Class to make requests to the Telvitec API
 */

public class EZMobileAPI extends MobileAPI
{
    private String mUuid;
    /**
     * This field is static, so every instance reads the user identifier through the activity of
     * the most recently constructed instance.
     */
    public static Activity m_Activity;
    private EventRequestHandler mEventRequestHandler;
    private SegmentsRequestHandler mSegmentsRequestHandler;

    public EZMobileAPI(Activity activity)
    {
        this(activity, new NetworkRequestExecutor());
    }

    /**
     * This constructor is package-private so callers in this package can supply another
     * RequestExecutor. Both handlers share that one executor.
     */
    EZMobileAPI(Activity activity, RequestExecutor executor)
    {
        super(activity);
        m_Activity = activity;

        mEventRequestHandler = new EventRequestHandler(executor);
        mSegmentsRequestHandler = new SegmentsRequestHandler(executor);
    }

    /**
     * Requests marker segments
     * @param segmentsHandler the handler to call once the request has completed
     */
    @Override
    public void getSegments(SegmentsCompletionHandler segmentsHandler) {
        // The identifier is read again on every request. getUuid returns the one used by the last
        // request.
        mUuid = UUIDUtils.getUserIdentifier(m_Activity);
        mSegmentsRequestHandler.requestSegments(mPublisherId, mUuid, segmentsHandler);
    }

    /**
     * Posts an event
     * @param eventName the name of the event
     * @param topic the topic of the event
     * @param ezC the list of segments
     * @param eventsHandler the handler to call once the request has completed
     */
    @Override
    public void sendEvent(String eventName, String topic, String[] ezC, EventCompletionHandler eventsHandler) {
        mUuid = UUIDUtils.getUserIdentifier(m_Activity);
        mEventRequestHandler.requestSendEvent(mPublisherId, mUuid, System.currentTimeMillis(), eventName, topic, ezC, eventsHandler);
    }

    /**
     * Returns null until getSegments or sendEvent has run once.
     */
    public String getUuid() {
        return mUuid;
    }

    /**
     * Sets a custom UUID to identify the user of the application.
     * @param uuid the custom UUID
     */
    @Override
    public void setUUID(String uuid) {
        UUIDUtils.setUuid(uuid);
    }
}
