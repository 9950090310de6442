/*
 * Posts an email message as JSON inside a form body and returns whether the server answered ok.
 */
package fr.evviro.common.service.request.network;

import com.fasterxml.jackson.databind.ObjectMapper;

import fr.evviro.common.core.announce.Email;
import fr.evviro.common.core.announce.EmailResponseWrapper;
import fr.evviro.common.core.announce.EmailWrapper;
import fr.evviro.common.core.json.parser.JsonParser;
import fr.evviro.common.service.request.UrlBuilder;

import java.io.InputStream;

public abstract class CSendMessageRequest extends NetworkPostRequest<Boolean> {

    private Email mEmail;

    public CSendMessageRequest(String path) {
        super(Boolean.class, path);
    }

    /**
     * Nothing is added here, so the URL is the base plus the path given to the constructor.
     */
    @Override
    protected void buildUrl(UrlBuilder urlBuilder) {
    }

    public void setMessage(Email email) {
        mEmail = email;
    }

    @Override
    protected Boolean onResponseReceived(InputStream data) throws Exception {
        EmailResponseWrapper emailResponseWrapper = JsonParser.parseJson(data, EmailResponseWrapper.class);
        // True only when the parsed response wrapper reports ok.
        return emailResponseWrapper.getResponse().isOk();
    }

    @Override
    protected void beforeDataDownloaded() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(new EmailWrapper(mEmail));
        addExtraParameters("out", "json");
        addExtraParameters("json", json);
    }
}
