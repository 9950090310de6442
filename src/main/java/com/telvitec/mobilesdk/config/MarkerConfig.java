/*
 * Builds marker-service URLs for a publisher and a device. Both templates use the publisher id
 * twice, once in the host name and once in the path, so each format call passes it twice.
 * getEventUrl then adds query parameters through Uri.Builder, which encodes their values.
 */
package com.telvitec.mobilesdk.config;

import android.net.Uri;
import android.text.TextUtils;

public class MarkerConfig {

    private static final String TAG = MarkerConfig.class.getName();

    private static final String BASE_URL = "http://%s.sdkvendor.example/marker/m";
    private static final String SEGMENTS_URL = BASE_URL + "/segments/%s/%s"; // publisherID and deviceId

    private static final String EVENT_URL = BASE_URL + "/%s/%s/event"; // publisherID and deviceId

    private static final String GET_KEY_TOPIC = "topic";
    private static final String GET_KEY_TIMESTAMP = "tmst";
    private static final String GET_KEY_EVENT_NAME = "eventName";
    private static final String GET_KEY_CUSTOM_DATA = "ezC";

    public String getSegmentsUrl(String publisherId, String uuid) {
        // Example: publisherId "p1" and uuid "d9" give a host starting "p1." and a path ending
        // "/marker/m/segments/p1/d9".
        return String.format(SEGMENTS_URL, publisherId, publisherId, uuid);
    }

    public String getEventUrl(String publisherId, String uuid, Long timestamp, String eventName, String topic, String[] ezC) {
        final Uri.Builder builder = Uri.parse(String.format(EVENT_URL, publisherId, publisherId, uuid)).buildUpon();
        // tmst, eventName and topic are always appended in that order, with an empty value when
        // the input is missing, so the query always carries all three keys.
        if (timestamp != null) {
            builder.appendQueryParameter(GET_KEY_TIMESTAMP, timestamp.toString());
        } else {
            builder.appendQueryParameter(GET_KEY_TIMESTAMP, "");
        }
        if (!TextUtils.isEmpty(eventName)) {
            builder.appendQueryParameter(GET_KEY_EVENT_NAME, eventName);
        } else {
            builder.appendQueryParameter(GET_KEY_EVENT_NAME, "");
        }
        if (!TextUtils.isEmpty(topic)) {
            builder.appendQueryParameter(GET_KEY_TOPIC, topic);
        } else {
            builder.appendQueryParameter(GET_KEY_TOPIC, "");
        }
        // Each entry becomes a repeated ezC parameter in array order, and null or empty entries
        // still appear with an empty value: {"a", null} gives ezC=a&ezC=. A null array adds no ezC
        // parameter.
        if (ezC != null) {
            for (int i=0;i<ezC.length;i++) {
                final String ezCValue = ezC[i];
                if (!TextUtils.isEmpty(ezCValue)) {
                    builder.appendQueryParameter(GET_KEY_CUSTOM_DATA, ezC[i]);
                } else {
                    builder.appendQueryParameter(GET_KEY_CUSTOM_DATA, "");
                }
            }
        }

        return builder.build().toString();
    }
}
