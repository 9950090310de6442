package com.telvitec.mobilesdk.model;

/**
 * The failed/completed handlers of a request to the API must implement this interface
 */

public interface CompletionHandler
{
    /**
     * Receives the failure cause when a request does not succeed.
     */
    void failed (Error error);
}
