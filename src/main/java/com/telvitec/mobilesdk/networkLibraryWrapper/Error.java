/*
 * Holds an error code and message parsed from a JSON body that has an integer "error" key and a
 * string "message" key. When the text does not parse that way, the whole raw text becomes the
 * message. A code that was never read stays 0.
 */
package com.telvitec.mobilesdk.networkLibraryWrapper;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represent errors that can occur during the requests
 */
public class Error
{
    private static final String TAG = Error.class.getCanonicalName();

    private static final String KEY_ERROR = "error";
    private static final String KEY_MESSAGE = "message";

    private int mErrorCode;
    private String mMessage;

    public Error()
    {
    }

    /**
     * If "error" parses but "message" is missing, the code is already set when the exception
     * fires, so the error keeps that code and takes the raw text as its message; with
     * "{\"error\":404}" the code is 404 and the message is the full input.
     */
    public Error(String jsonData)
    {
        try
        {
            JSONObject jsonError = new JSONObject(jsonData);
            mErrorCode = jsonError.getInt(KEY_ERROR);
            mMessage = jsonError.getString(KEY_MESSAGE);
        }
        catch(JSONException jsonEx)
        {
            Log.d(TAG,"Not a json error response, error message while parsing: " + jsonEx.getMessage());
            // Plain-text or HTML error bodies land here unchanged, so callers can still show them.
            mMessage = jsonData;
        }
    }

    /**
     * @return The error code
     */
    public int getErrorCode()
    {
        return mErrorCode;
    }

    /**
     * Package-private, so only code in this package can change an error after it is built.
     */
    void setErrorCode(int errorCode)
    {
        this.mErrorCode = errorCode;
    }

    /**
     * @return The short message describing the error
     */
    public String getMessage()
    {
        return mMessage;
    }

    void setMessage(String message)
    {
        this.mMessage = message;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // For code 404 and message "Not found" this gives "Error code: [404] message: [Not
        // found]".
        String info = "Error code: [%d] message: [%s]";
        return String.format(info, mErrorCode, mMessage);
    }
}
