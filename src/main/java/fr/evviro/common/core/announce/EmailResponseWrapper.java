/*
 * Maps the server's reply to a mail request. Unknown keys at both levels are skipped instead of
 * making the read fail.
 */
package fr.evviro.common.core.announce;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to the mail request: {"response":{"ok":true}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailResponseWrapper {

    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {

        /**
         * Stays false when the key is absent, since false is the default of a boolean field.
         */
        private boolean ok;

        public boolean isOk() {
            return ok;
        }

        public void setOk(boolean ok) {
            this.ok = ok;
        }
    }
}
