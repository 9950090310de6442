/*
 * Builds an event URL from the publisher key, user id, timestamp, event name, topic and segment
 * list. It sends that URL through the injected request executor and turns the outcome into an
 * EventStatus or an Error for the caller's handler.
 */
package com.telvitec.mobilesdk.model;

import com.telvitec.mobilesdk.config.MarkerConfig;
import com.telvitec.mobilesdk.networkLibraryWrapper.Request;
import com.telvitec.mobilesdk.networkLibraryWrapper.RequestExecutor;
import com.telvitec.mobilesdk.networkLibraryWrapper.Response;
import com.telvitec.mobilesdk.networkLibraryWrapper.ResponseHandler;

import org.json.JSONException;

/**
 * Handles event posting requests to the Telvitec API
 */

class EventRequestHandler extends RequestHandler {

    EventRequestHandler(RequestExecutor executor, MarkerConfig markerConfig)
    {
        super (executor, markerConfig);
    }

    EventRequestHandler(RequestExecutor executor)
    {
        this(executor, new MarkerConfig());
    }

    /**
     * The handler is the only way results come back; nothing is returned, and each request calls
     * exactly one of completed or failed.
     */
    void requestSendEvent(String publisherId, String uuid, Long timestamp, String eventName, String topic, String[] ezC, final EventCompletionHandler handler)
    {
        Request request = new Request();
        request.setUrl(mMarkerConfig.getEventUrl(publisherId, uuid, timestamp, eventName, topic, ezC));

        mRequestExecutor.execute(request, new ResponseHandler()
        {
            @Override
            public void notifyFinished(Response response)
            {
                try {
                    // The body must be JSON with a "success" string key; a missing key or
                    // malformed body throws JSONException and is reported through failed instead.
                    EventStatus eventStatus = new EventStatus(response.getResponse());
                    handler.completed(eventStatus);
                } catch (JSONException e) {
                    Error error = new Error(e.getMessage());
                    handler.failed(error);
                }
            }

            @Override
            public void notifyError(Response response)
            {
                // On the error path the raw response body becomes the error message unchanged,
                // with no JSON parsing.
                Error errorInResponse = new Error(response.getResponse());
                handler.failed(errorInResponse);
            }
        });
    }
}
