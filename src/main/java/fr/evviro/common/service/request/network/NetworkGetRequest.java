/*
 * Base class for RoboSpice GET requests against the application's base URL, with JSON output.
 * loadDataFromNetwork first calls the beforeDataDownloaded hook, then lets the subclass fill the
 * shared UrlBuilder in buildUrl, appends the extra parameters, sends the request with the timeouts
 * below and passes the body to onDataDownloaded. HTTP error statuses and timeouts become
 * CommonNetworkException carrying message and action string ids, and any failure while reading the
 * body becomes BusinessException.
 */
package fr.evviro.common.service.request.network;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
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
import java.util.Set;

import timber.log.Timber;

public abstract class NetworkGetRequest<T> extends GoogleHttpClientSpiceRequest<T> {

    /**
     * Timeout de 10 secondes pour la connexion
     */
    private static final int CONNECTION_TIMEOUT = 10000;
    /**
     * Timeout de 10 secondes pour la recuperation des donnees
     */
    private static final int READ_TIMEOUT = 10000;
    /**
     * One builder per request instance; parameters from buildUrl and from the extras go into it
     * each time getUrl runs.
     */
    private UrlBuilder mUrlBuilder = new UrlBuilder(BaseApplication.BASE_URL);
    /**
     * Keyed by parameter name, so adding the same key twice keeps only the last value.
     */
    private Map<String, String> mExtraParameters = new HashMap<>();

    public NetworkGetRequest(Class<T> clazz, String resourceUrl) {
        super(clazz);
        mUrlBuilder.setOut(UrlBuilder.Out.JSON)
                .setResourceUrl(resourceUrl);
    }

    public NetworkGetRequest(Class<T> clazz) {
        this(clazz, null);
    }

    public void setExtraParameters(Map<String, String> extraParameters) {
        // Replaces the extras rather than merging them: a null or empty map leaves no extra
        // parameters.
        clearExtraParameters();
        if (extraParameters != null && !extraParameters.isEmpty()) {
            mExtraParameters.putAll(extraParameters);
        }
    }

    public void addExtraParameter(String key, String value) {
        mExtraParameters.put(key, value);
    }

    public void clearExtraParameters() {
        mExtraParameters.clear();
    }

    protected abstract void buildUrl(UrlBuilder urlBuilder) throws Exception;

    protected abstract T onDataDownloaded(InputStream inputStream) throws Exception;

    protected abstract Context getContext();

    protected void beforeDataDownloaded() throws Exception {
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        beforeDataDownloaded();
        String url = getUrl();

        Timber.d("[GET] Loading url: %s", url);

        HttpRequest request = getHttpRequestFactory()
                .buildGetRequest(new GenericUrl(url))
                .setConnectTimeout(CONNECTION_TIMEOUT)
                .setReadTimeout(READ_TIMEOUT)
                .setThrowExceptionOnExecuteError(true);

        HttpResponse response;

        try {
            // Because throwExceptionOnExecuteError is set, a non-success status arrives here as an
            // HttpResponseException.
            response = request.execute();
        } catch (HttpResponseException e) {
            Timber.e(e, "Error executing request");
            int statusCode = e.getStatusCode();
            // A 4xx status such as 404 maps to the tap-to-retry message; any other status, such as
            // 500 or 503, maps to the retry-later one.
            if (statusCode >= 400 && statusCode < 500) {
                throw new CommonNetworkException(R.string.error_400, R.string.tap_to_retry);
            } else {
                throw new CommonNetworkException(R.string.error_500, R.string.retry_later);
            }
        } catch (SocketTimeoutException e) {
            throw new CommonNetworkException(R.string.error_timeout, R.string.tap_to_retry);
        }

        // disconnect in the finally block releases the connection whether parsing succeeds or
        // throws.
        try {
            return onDataDownloaded(response.getContent());
        } catch (Exception e) {
            throw new BusinessException(e);
        } finally {
            response.disconnect();
        }
    }

    private String getUrl() {
        try {
            // A failure here is only logged, and the URL is then built from whatever the builder
            // already holds.
            buildUrl(mUrlBuilder);
        } catch (Exception e) {
            Timber.e(e, "Building url encountered a problem.");
        }
        // Extras are added after buildUrl, in HashMap iteration order, which is unspecified.
        if (mExtraParameters != null && !mExtraParameters.isEmpty()) {
            Set<String> parametersKeySet = mExtraParameters.keySet();
            for (String parameter : parametersKeySet) {
                String value = mExtraParameters.get(parameter);
                mUrlBuilder.addParameter(parameter, value);
            }
        }
        return mUrlBuilder.buildUrl();
    }
}
