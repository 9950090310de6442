/*
 * Fetches a campaign id and then downloads an archive on a background thread, reporting both to
 * the caller's DownloadListener. doInBackground first calls callRequest synchronously. callRequest
 * sends a GET to a URL built from the constructor's identity values and passes the JSON "id" to
 * registerId. Next it streams the first URL into the app's external files directory. onPostExecute
 * then hands the saved file name, or null if anything failed, to onDownloadComplete on the main
 * thread.
 */
package com.telvitec.mobilesdk.tasks;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.telvitec.mobilesdk.config.CampaignConfig;
import com.telvitec.mobilesdk.listeners.DownloadListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartTask extends AsyncTask<URL, Integer, String> {

    /**
     * These identity values are concatenated verbatim into path segments of the campaign request
     * URL, with no percent-encoding.
     */
    public final String m_FUserId;
    public final String m_FCountry;
    public final String m_FPubId;
    public final String m_FSDKVersion;
    public final String m_FPlatform;
    public final DownloadListener m_DownloadListener;

    /**
     * Created once per task, and only used to supply the base of the campaign request URL.
     */
    private CampaignConfig m_CampaignConfig;

    public SmartTask(String userId, String country, String pubId,
                     String sdkVersion, String platform,
                     DownloadListener downloadListener) {
        this.m_FUserId = userId;
        this.m_FCountry = country;
        this.m_FPubId = pubId;
        this.m_FSDKVersion = sdkVersion;
        this.m_FPlatform = platform;
        this.m_DownloadListener = downloadListener;
        this.m_CampaignConfig = new CampaignConfig();
    }

    /**
     * Use this instead of execute. On Honeycomb and later it runs on the shared thread pool, so
     * several tasks can download in parallel; older versions fall back to the default execute.
     */
    public AsyncTask<URL, Integer, String> executeStart(URL... params) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? executePostHoneycomb(params) : super.execute(params);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private AsyncTask<URL, Integer, String> executePostHoneycomb(URL... params) {
        return super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected String doInBackground(URL... urls) {
        // Errors inside callRequest are only logged, so the download still runs whether or not an
        // id was registered.
        callRequest();
        HttpURLConnection urlConnection = null;
        String archivePathString = null;
        // Only the first URL is used; a null first URL skips the download and the result stays
        // null.
        if (urls[0] != null) {
            try {
                urlConnection = (HttpURLConnection) urls[0].openConnection();
                int status = urlConnection.getResponseCode();
                // Only 200 and 201 lead to a download; any other status falls through and leaves
                // the result null.
                switch (status) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        // If the listener returns no Context here, this line throws before any
                        // file is written.
                        File directory = m_DownloadListener.getContext().getExternalFilesDir(null);
                        // external storage may be unavailable
                        if (directory == null || !(directory.exists() ||
                                directory.mkdir())) {
                            break;
                        }
                        // The file name comes from the URL, and FileOutputStream truncates any
                        // existing file of that name, so a repeated download replaces the old
                        // archive.
                        File fileOutputArchive = new File(directory,
                                ArchiveDownloadTask.getNameFileFromUrl(urls[0].toString()));
                        // Try-with-resources closes both streams even when the copy throws. The
                        // IOException then reaches the outer catch, so the result stays null even
                        // though a partial file may remain on disk.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(
                                fileOutputArchive);
                             InputStream inputStream = urlConnection.getInputStream()) {
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, len); // write the buffer
                            }
                            fileOutputStream.flush();
                        }
                        // This is set only after the full copy succeeds, and it holds the bare
                        // file name relative to getExternalFilesDir, not a full path.
                        archivePathString = ArchiveDownloadTask.getNameFileFromUrl(urls[0].toString());
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        return archivePathString;
    }

    private void callRequest() {
        HttpURLConnection urlConnection = null;
        // For example, userid "u1", pubid "p9" and country "fr" give base +
        // "/userid/u1/pubid/p9/country/fr/sdkversion/…", followed by the fixed trailing segments
        // that request JSON.
        String url = m_CampaignConfig.getSmartUrl() + "/userid/" + m_FUserId +
                "/pubid/" + m_FPubId + "/country/" + m_FCountry +
                "/sdkversion/" + m_FSDKVersion + "/platform/" + m_FPlatform +
                "/OSVersion/4/device/android/tarballName/test.tar.gz/format/json";
        try {
            URL requestUrl = new URL(url);
            urlConnection = (HttpURLConnection) requestUrl.openConnection();
            int status = urlConnection.getResponseCode();

            switch (status) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader jsonCampaignReader = new BufferedReader(
                            new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = jsonCampaignReader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    jsonCampaignReader.close();
                    String responseJSON = stringBuilder.toString();

                    // If the body is not a JSON object or has no "id", a JSONException is logged
                    // and registerId is never called.
                    JSONObject jsonObject = new JSONObject(responseJSON);
                    m_DownloadListener.registerId(jsonObject.getString("id"));
                    break;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // This runs on the UI thread and receives null whenever the download branch did not
        // complete.
        m_DownloadListener.onDownloadComplete(result);
    }
}
