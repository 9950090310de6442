/*
 * Sends one tracking hit for a print or click event to a per-partner endpoint and reports the
 * outcome to a TrackingListener. doInBackground builds the URL with buildURL and issues a GET. The
 * hit counts as a success only when a 200 or 201 response parses as a JSON object containing a
 * "success" key. On the main thread, onPostExecute starts one ExternalTrackingTask per third-party
 * tracker for the matching action, then calls the listener's after-handler. Fields are assigned
 * only in the constructor, so both buildURL calls produce the same URL.
 */
package com.telvitec.mobilesdk.tasks;

import android.net.Uri;
import android.os.AsyncTask;

import com.telvitec.mobilesdk.listeners.TrackingListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TelvitecTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Both are fixed in the constructor and sent as the ezC entries "type:mobile" and
     * "platform:ANDROID".
     */
    private final String m_Type;
    private final String platform;
    private String partnerid;
    private String uuid;
    private String campaignid;
    private String userid;
    private String country;
    private String pubid;
    private String sdkversion;
    private String appname;
    private String appversion;
    private String device;
    private String carrier;
    private String connection;
    private String type;
    private EZ_ACTION action;
    /**
     * Either set may be null; onPostExecute then simply fires no external trackers for that
     * action.
     */
    private Set<String> printTrackers;
    private Set<String> clickTrackers;
    private TrackingListener m_TrackingListener;

    public TelvitecTask(String partnerid, String uuid, String campaignid,
                      String userid, String country, String pubid, String sdkversion,
                      String appname, String appversion, String device,
                      String carrier, String connection, String type,
                      EZ_ACTION action,
                      Set<String> printTrackers, Set<String> clickTrackers,
                      TrackingListener trackingListener) {
        m_Type = "mobile";
        platform = "ANDROID";

        this.partnerid = partnerid;
        this.uuid = uuid;
        this.campaignid = campaignid;
        this.userid = userid;
        this.country = country;
        this.pubid = pubid;
        this.sdkversion = sdkversion;
        this.appname = appname;
        this.appversion = appversion;
        this.device = device;
        this.carrier = carrier;
        this.connection = connection;
        this.type = type;
        this.action = action;
        this.printTrackers = printTrackers;
        this.clickTrackers = clickTrackers;
        this.m_TrackingListener = trackingListener;

    }

    @Override
    protected Boolean doInBackground(Void... unused) {
        HttpURLConnection urlConnection = null;
        // This stays false on any non-2xx status, on any caught exception, or when the response
        // lacks "success". Only the key's presence is checked, not its value.
        Boolean everythingGood = false;
        try {
            URL telvitecUrl = new URL(buildURL().toString());
            urlConnection = (HttpURLConnection) telvitecUrl.openConnection();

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

                    JSONObject jsonObject = new JSONObject(responseJSON);

                    if (jsonObject.has("success")) {
                        everythingGood = true;
                    }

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
        return everythingGood;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // The external trackers fire whatever the main hit's outcome was, and the listener is
        // called after they have been started, not after they finish.
        if (action == EZ_ACTION.CLICK) {
            if (clickTrackers != null) {
                for (String tracker : clickTrackers) {
                    // Each tracker gets its own task started with plain execute; no results from
                    // these tasks are collected here.
                    ExternalTrackingTask trackTask = new ExternalTrackingTask(
                            m_TrackingListener, tracker);
                    trackTask.execute();
                }
            }
            // The URL is rebuilt here rather than stored, which gives the same string that
            // doInBackground requested.
            m_TrackingListener.afterClickHandler(success, buildURL().toString());
        } else if (action == EZ_ACTION.PRINT) {
            if (printTrackers != null) {
                for (String tracker : printTrackers) {
                    ExternalTrackingTask trackTask = new ExternalTrackingTask(
                            m_TrackingListener, tracker);
                    trackTask.execute();
                }
            }
            m_TrackingListener.afterPrintHandler(success, buildURL().toString());
        }
    }

    private Uri buildURL() {
        Uri.Builder builder = Uri.parse(
                "http://" + partnerid + ".adsdk.example/marker/m")
                .buildUpon();
        // appendEncodedPath inserts these segments without encoding, so partnerid and uuid must
        // already be URL-safe, while appendQueryParameter below encodes its values.
        builder.appendEncodedPath(action.getLabel() + "/" + partnerid
                + "/" + uuid);
        builder.appendQueryParameter("cid", campaignid);
        //ezContext parameters
        builder.appendQueryParameter("ezC", "type:" + m_Type);
        builder.appendQueryParameter("ezC", "userid:" + userid);
        // country must not be null. Locale.US keeps the upper-casing independent of the device
        // locale, for example the Turkish dotted and dotless i.
        builder.appendQueryParameter("ezC", "country:" + country.toUpperCase(Locale.US));
        builder.appendQueryParameter("ezC", "pubid:" + pubid);
        builder.appendQueryParameter("ezC", "sdkversion:" + sdkversion);
        builder.appendQueryParameter("ezC", "appname:" + appname);
        builder.appendQueryParameter("ezC", "appversion:" + appversion);
        builder.appendQueryParameter("ezC", "device:" + device);
        builder.appendQueryParameter("ezC", "carrier:" + carrier);
        builder.appendQueryParameter("ezC", "connection:" + connection);
        builder.appendQueryParameter("ezC", "platform:" + platform);

        return builder.build();

    }

    /**
     * Each action carries a numeric code for lookup by getHandlingType and a label used as the
     * first path segment of the tracking URL.
     */
    public enum EZ_ACTION {
        PRINT(1, "print"), CLICK(2, "click");

        private int code;
        private String label;
        private static Map<Integer, EZ_ACTION> codeToHandlingMapping;

        private EZ_ACTION(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * The map is built lazily on first lookup. For example, getHandlingType(2) returns CLICK,
         * and an unknown code such as 3 returns null.
         */
        public static EZ_ACTION getHandlingType(int code) {
            if (codeToHandlingMapping == null) {
                initMapping();
            }
            return codeToHandlingMapping.get(code);
        }

        private static void initMapping() {
            codeToHandlingMapping = new HashMap<Integer, EZ_ACTION>();
            for (EZ_ACTION s : values()) {
                // Codes are unique per constant, so no entry overwrites another.
                codeToHandlingMapping.put(s.code, s);
            }
        }

        public int getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }

}
