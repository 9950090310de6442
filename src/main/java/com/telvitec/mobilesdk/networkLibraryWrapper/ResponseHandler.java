package com.telvitec.mobilesdk.networkLibraryWrapper;

/**
 * Object which is able to handle the result of the requestExecutor
 */
public interface ResponseHandler
{
    /**
     * This method must be called by the RequestExecutor when the request has been done
     * @param response  the get response
     */
    void notifyFinished(Response response);

    /**
     * This method must be called by the RequestExecutor when the request has failed
     * @param response  the http response that contain the error message
     */
    void notifyError(Response response);

}
