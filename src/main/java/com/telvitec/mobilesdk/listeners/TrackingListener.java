/*
 * Declares print and click result callbacks plus the user and serving ids they need.
 */
package com.telvitec.mobilesdk.listeners;

public interface TrackingListener {

    void afterPrintHandler(Boolean success, String message);

    void afterClickHandler(Boolean success, String message);

    String getUserId();

    String getServingId();

}
