package com.telvitec.mobilesdk.networkLibraryWrapper;

/**
 * Store the get response
 */
public class Response
{
    /**
     * Null until set. After a failed request it holds the error body, possibly empty.
     */
    private String mResponse;

    /**
     * @return The response of a get request.
     */
    public String getResponse()
    {
        return mResponse;
    }

    public void setResponse(String response)
    {
        this.mResponse = response;
    }
}
