package com.telvitec.mobilesdk.networkLibraryWrapper;

/**
 * Represent a request that we can execute
 */
public class Request
{

    /**
     * Null until setUrl is called. The executor uses it exactly as given.
     */
    private String mUrl;

    /**
     * @param url the url we want to request
     */
    public void setUrl(String url)
    {
        mUrl = url;
    }

    /**
     * @return The url to reach
     */
    public String getUrl()
    {
        return mUrl;
    }
}
