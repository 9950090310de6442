/*
 * Sends a single fire-and-forget GET to a tracking URL on a background thread. Asking for the
 * response code is what makes the request go out. The code, the body and any error are ignored
 * apart from a logged stack trace.
 */
package com.telvitec.mobilesdk.tasks;

import android.net.Uri;
import android.os.AsyncTask;

import com.telvitec.mobilesdk.listeners.TrackingListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ExternalTrackingTask extends AsyncTask<Void, Void, Void> {

    private TrackingListener m_TrackingListener;
    private String url;

    public ExternalTrackingTask(final TrackingListener trackingListener, String url) {
        m_TrackingListener = trackingListener;
        this.url = url;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            URL trackingUrl = new URL(buildTrackingUrl().toString());

            // create connection to the tracking url
            HttpURLConnection urlConnection = (HttpURLConnection) trackingUrl.openConnection();

            // send the request; the response code is not used
            urlConnection.getResponseCode();

        } catch (final MalformedURLException e) {
            e.printStackTrace();
        }
        catch (final IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses and rebuilds the URL without adding anything, so the request goes to url as given.
     */
    private Uri buildTrackingUrl() {
        Uri.Builder builder = Uri.parse(url).buildUpon();

        return builder.build();
    }
}
