package com.telvitec.mobilesdk.model;

/**
 * The failed/completed handlers of a segments request must implement this interface.
 * The completed handler is given a Segments object as argument in case of success.
 */

public interface SegmentsCompletionHandler extends CompletionHandler
{
    /**
     * Receives the parsed segments once the response parses successfully.
     */
    void completed (Segments segments);
}
