/*
 * Base class for RoboSpice POST requests. The URL comes from the base URL, the constructor's path
 * and buildUrl, while the extra parameters are sent as a URL-encoded form body rather than in the
 * query. loadDataFromNetwork runs beforeDataDownloaded first so subclasses can fill that body,
 * then posts. It maps failures to the same CommonNetworkException codes as the GET base class and
 * passes the body to onResponseReceived, wrapping any error from it in BusinessException.
 */
package fr.evviro.common.service.request.network;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.UrlEncodedContent;
import com.octo.android.robospice.request.googlehttpclient.GoogleHttpClientSpiceRequest;

import fr.evviro.common.R;
import fr.evviro.common.base.BaseApplication;
import fr.evviro.common.core.exception.BusinessException;
import fr.evviro.common.core.exception.CommonNetworkException;
import fr.evviro.common.service.request.UrlBuilder;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public abstract class NetworkPostRequest<T> extends GoogleHttpClientSpiceRequest<T> {

    private UrlBuilder mUrlBuilder = new UrlBuilder(BaseApplication.BASE_URL);
    private Map<String, String> mExtraParameters = new HashMap<>();

    public NetworkPostRequest(Class<T> clazz, String resourceUrl) {
        super(clazz);
        // No output format is set on the builder here, so subclasses send it themselves, as
        // CSendMessageRequest does with out=json.
        mUrlBuilder.setResourceUrl(resourceUrl);
    }

    public NetworkPostRequest(Class<T> clazz) {
        this(clazz, null);
    }

    protected void beforeDataDownloaded() throws Exception {
        // Nothing to be done
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        beforeDataDownloaded();

        String url = getUrl();

        Timber.d("[POST] Loading url: %s", url);

        // No connect or read timeout is set, so the HTTP client's defaults apply. The form body is
        // built from the map at this point, after beforeDataDownloaded has run.
        HttpRequest request = getHttpRequestFactory()
                .buildPostRequest(
                        new GenericUrl(url),
                        new UrlEncodedContent(mExtraParameters))
                .setThrowExceptionOnExecuteError(true);

        HttpResponse response;

        try {
            response = request.execute();
        } catch (HttpResponseException e) {
            Timber.e(e, "Error executing request");
            int statusCode = e.getStatusCode();
            // A 4xx status asks the user to tap to retry; any other error status asks them to
            // retry later.
            if (statusCode >= 400 && statusCode < 500) {
                throw new CommonNetworkException(R.string.error_400, R.string.tap_to_retry);
            } else {
                throw new CommonNetworkException(R.string.error_500, R.string.retry_later);
            }
        } catch (SocketTimeoutException e) {
            throw new CommonNetworkException(R.string.error_timeout, R.string.tap_to_retry);
        }

        try {
            return onResponseReceived(response.getContent());
        } catch (Exception e) {
            throw new BusinessException(e);
        } finally {
            response.disconnect();
        }
    }

    private String getUrl() {
        // Unlike in the GET base class, an exception from buildUrl is not caught here and
        // propagates out of loadDataFromNetwork.
        buildUrl(mUrlBuilder);
        return mUrlBuilder.buildUrl();
    }

    protected abstract void buildUrl(UrlBuilder urlBuilder);

    /**
     * Replaces the form fields; a null or empty map leaves none.
     */
    public void setExtraParameters(Map<String, String> extraParameters) {
        clearExtraParameters();
        if (extraParameters != null && !extraParameters.isEmpty()) {
            mExtraParameters.putAll(extraParameters);
        }
    }

    public void addExtraParameters(String key, String value) {
        mExtraParameters.put(key, value);
    }

    public void clearExtraParameters() {
        mExtraParameters.clear();
    }

    protected abstract T onResponseReceived(InputStream data) throws Exception;

    protected abstract Context getContext();
}
