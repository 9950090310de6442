/*
 * Runs a Request as an HTTP GET through the loopj asynchronous client, using only its URL. The
 * outcome comes back on a callback: the raw body text is wrapped in a Response and passed to
 * notifyFinished on success or to notifyError on failure. The status code, headers and any
 * throwable are logged or dropped, never passed on, so a handler sees only the body text.
 */
package com.telvitec.mobilesdk.networkLibraryWrapper;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.Header;

/**
 * Implement the RequestExecutor by using an asynchronous http client.
 */
public class NetworkRequestExecutor implements RequestExecutor
{
    private static final String TAG = NetworkRequestExecutor.class.getCanonicalName();

    /**
     * One client per executor, so every request made through this instance shares its
     * configuration.
     */
    private AsyncHttpClient mAsyncHttpClient;

    public NetworkRequestExecutor()
    {
        mAsyncHttpClient = new AsyncHttpClient();
    }

    @Override
    public void execute(final Request request, final ResponseHandler responseHandler)
    {
        String url = request.getUrl();
        Log.d(TAG, "Executing url: " + url);

        // Returns at once; the handler is told the outcome later from one of the callbacks below,
        // never from inside execute.
        mAsyncHttpClient.get(url, new AlwaysAsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                // Decoded with the platform default charset, whatever charset the response
                // declares. A success without a body (e.g. 204) gives an empty string.
                String content = responseBody == null ? "" : new String(responseBody);
                Log.d(TAG, "Success response received: " + content);
                Response response = buildResponse(content);
                responseHandler.notifyFinished(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // A failure with no body, such as a connection error, reaches the handler as an
                // empty string rather than null, matching the success path.
                String content;
                if (responseBody == null)
                {
                    content = "";
                } else
                {
                    content = new String(responseBody);
                }

                Log.d(TAG, "Error content received: " + content);
                Log.d(TAG, "Error message received: " + error.getMessage());
                Response response = buildResponse(content);
                responseHandler.notifyError(response);
            }

            // Shared by both callbacks, so success and failure responses carry the body in the
            // same form.
            private Response buildResponse(String content)
            {
                Response response = new Response();
                response.setResponse(content);
                return response;
            }
        });
    }
}
