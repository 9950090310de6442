/*
 * Requests the segment list for a publisher key and user id through the injected executor. It then
 * hands the caller's handler either a parsed Segments object or an Error.
 */
package com.telvitec.mobilesdk.model;

import com.telvitec.mobilesdk.config.MarkerConfig;
import com.telvitec.mobilesdk.networkLibraryWrapper.Request;
import com.telvitec.mobilesdk.networkLibraryWrapper.RequestExecutor;
import com.telvitec.mobilesdk.networkLibraryWrapper.Response;
import com.telvitec.mobilesdk.networkLibraryWrapper.ResponseHandler;

import org.json.JSONException;

/**
 * Handles segments requests to the Telvitec API
 */

class SegmentsRequestHandler extends RequestHandler
{

    SegmentsRequestHandler(RequestExecutor executor, MarkerConfig markerConfig)
    {
        super(executor, markerConfig);
    }

    SegmentsRequestHandler(RequestExecutor executor)
    {
        super(executor);
    }

    void requestSegments(String publisherId, String uuid, final SegmentsCompletionHandler handler)
    {
        Request request = new Request();
        request.setUrl(mMarkerConfig.getSegmentsUrl(publisherId, uuid));

        mRequestExecutor.execute(request, new ResponseHandler()
        {
            @Override
            public void notifyFinished(Response response)
            {
                String rawResponse = response.getResponse();

                try
                {
                    Segments segments = new Segments(rawResponse);
                    // completed is reached only after the whole array has parsed, so the handler
                    // never receives a partial segment list.
                    handler.completed(segments);
                } catch (JSONException e)
                {
                    // The prefix marks a malformed success body. This sets it apart from the error
                    // callback below, whose message is the bare response body.
                    Error error = new Error("Error while parsing segments: " + e.getMessage());
                    handler.failed(error);
                }
            }

            @Override
            public void notifyError(Response response)
            {
                Error errorInResponse = new Error(response.getResponse());
                handler.failed(errorInResponse);
            }
        });
    }
}
