/*
 * Parses a JSON response body into an int array of segment ids, read from its "segments" array.
 */
package com.telvitec.mobilesdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used as argument for the segments request completed handler.
 */

public class Segments
{
    private static final String KEY_SEGMENTS = "segments";

    private int[] mSegments;

    Segments (String jsonString) throws JSONException
    {
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONArray jsonSegments = jsonObject.getJSONArray(KEY_SEGMENTS);

        int jsonSegmentsCount = jsonSegments.length();
        int[] segments = new int[jsonSegmentsCount];

        for (int i = 0; i<jsonSegmentsCount; i++)
        {
            // If any entry can't be read as an int, getInt throws and the whole parse fails. For
            // example, {"segments":[3,7]} yields [3, 7], and an empty array yields a zero-length
            // array.
            segments[i] = jsonSegments.getInt(i);
        }

        mSegments = segments;
    }

    public int[] getSegments()
    {
        // Returns the stored array itself, not a copy, so changes a caller makes to it show
        // through later calls.
        return mSegments;
    }
}
