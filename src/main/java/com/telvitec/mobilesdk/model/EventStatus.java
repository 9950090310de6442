package com.telvitec.mobilesdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used as argument for the event post request completed handler.
 */

public class EventStatus
{
    private static final String KEY_SUCCESS_MESSAGE = "success";

    private String mSuccessMessage;

    /**
     * Throws JSONException if the body is not a JSON object or has no success key.
     */
    EventStatus(String jsonString) throws JSONException
    {
        JSONObject jsonObject = new JSONObject(jsonString);
        mSuccessMessage = jsonObject.getString(KEY_SUCCESS_MESSAGE);
    }

    public String getMessage()
    {
        return mSuccessMessage;
    }
}
