/*
 * Keeps the loopj response handler out of synchronous mode so its callbacks are always delivered
 * asynchronously.
 */
package com.telvitec.mobilesdk.networkLibraryWrapper;

import com.loopj.android.http.AsyncHttpResponseHandler;

public abstract class AlwaysAsyncHttpResponseHandler extends AsyncHttpResponseHandler
{
    @Override
    public boolean getUseSynchronousMode()
    {
        return false;
    }
}
