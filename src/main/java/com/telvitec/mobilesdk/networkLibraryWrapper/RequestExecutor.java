package com.telvitec.mobilesdk.networkLibraryWrapper;

/**
 * Interface of an object that is able to do a request.
 */
public interface RequestExecutor
{
    /**
     * Asynchronous method to execute a request
     *
     * @param request The request to execute
     * @param responseHandler The object managing the request result
     */
    void execute(Request request, ResponseHandler responseHandler);
}
