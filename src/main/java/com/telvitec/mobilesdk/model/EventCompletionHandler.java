package com.telvitec.mobilesdk.model;

/**
 * The failed/completed handlers of an event post request must implement this interface.
 * The completed handler is given an EventStatus object as argument in case of success.
 */

public interface EventCompletionHandler extends CompletionHandler
{
    /**
     * Receives the parsed success message when the event response is valid JSON.
     */
    void completed(EventStatus eventStatus);
}
