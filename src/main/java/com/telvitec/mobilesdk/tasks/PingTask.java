/*
 * Sends one tracking GET off the main thread by running ExternalTrackingTask's work directly on
 * this task's worker thread.
 */
package com.telvitec.mobilesdk.tasks;

import android.os.AsyncTask;

/**
 * Fire-and-forget GET of the given URL, sent the way ExternalTrackingTask sends it.
 */
public class PingTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... urls) {
        // Only the first URL is used, and calling execute() with no argument throws
        // ArrayIndexOutOfBoundsException here.
        return new ExternalTrackingTask(null, urls[0]).doInBackground();
    }
}
