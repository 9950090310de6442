/*
 * Holds the request executor and URL configuration that the event and segment request handlers
 * share. The one-argument constructor supplies a new MarkerConfig built with its no-argument
 * constructor.
 */
package com.telvitec.mobilesdk.model;

import com.telvitec.mobilesdk.config.MarkerConfig;
import com.telvitec.mobilesdk.networkLibraryWrapper.RequestExecutor;

/**
 * Base MarkerAPI request handlers class
 */

abstract class RequestHandler {
    protected RequestExecutor mRequestExecutor;
    protected MarkerConfig mMarkerConfig;

    RequestHandler(RequestExecutor executor, MarkerConfig markerConfig)
    {
        mRequestExecutor = executor;
        mMarkerConfig = markerConfig;
    }

    RequestHandler(RequestExecutor executor)
    {
        this(executor, new MarkerConfig());
    }
}
