/*
 * Assembles a request URL from a base URL, a resource path, an output format and query parameters;
 * setters return the builder for chaining.
 */
package fr.evviro.common.service.request;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlBuilder {

    private String mBaseUrl;
    private Map<String, String> mParameters;
    private Out mOut;
    private String mResourceUrl;

    public enum Out {
        JSON("json"),
        XML("xml");

        private String mValue;

        Out(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    public UrlBuilder(String baseUrl) {
        mParameters = new HashMap<>();
        mOut = Out.JSON;
        mBaseUrl = baseUrl;
    }

    public void clearParameters() {
        mParameters.clear();
    }

    public UrlBuilder setResourceUrl(String resourceUrl) {
        mResourceUrl = resourceUrl;
        return this;
    }

    /**
     * Characters in ":/?," are left unencoded and everything else is percent-encoded, so "a b&c"
     * is stored as "a%20b%26c". Keys are never encoded.
     */
    public UrlBuilder addParameter(String key, String value) {
        mParameters.put(key, Uri.encode(value, ":/?,"));
        return this;
    }

    public UrlBuilder addParameter(String key, int value) {
        mParameters.put(key, Integer.toString(value));
        return this;
    }

    public UrlBuilder setOut(Out out) {
        mOut = out;
        return this;
    }

    public String buildUrl() {
        // Base and resource path are joined with no separator, and the out parameter always comes
        // first, defaulting to json; for example, base "B/" and resource "r" give "B/r?out=json".
        StringBuilder urlBuilder = new StringBuilder(mBaseUrl).append(mResourceUrl).append("?out=").append(mOut.getValue());

        // HashMap iteration order is unspecified, so parameters may appear in any order, and
        // adding a key a second time replaces its earlier value.
        for (String parameterKey : mParameters.keySet()) {
            String parameterValue = mParameters.get(parameterKey);
            urlBuilder.append("&").append(parameterKey).append("=").append(parameterValue);
        }

        return urlBuilder.toString();
    }
}
