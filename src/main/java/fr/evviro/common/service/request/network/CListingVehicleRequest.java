/*
 * Fetches the announces for a list of ids, sent as a single comma-joined id parameter, with an
 * optional mode passed as an extra parameter.
 */
package fr.evviro.common.service.request.network;

import fr.evviro.common.service.request.UrlBuilder;
import fr.evviro.common.service.request.response.AnnounceArrayList;

import java.util.List;

public abstract class CListingVehicleRequest extends NetworkGetRequest<AnnounceArrayList> {

    protected List<String> mAnnounceIdArrayList;
    protected String mMode;

    public CListingVehicleRequest(Class<AnnounceArrayList> clazz, String resourceUrl) {
        super(clazz, resourceUrl);
    }

    /**
     * Set the ident list announces request
     */
    public void setAnnouncesIds(List<String> announceIds) {
        mAnnounceIdArrayList = announceIds;
    }

    public void setMode(String mode) {
        // Stored as an extra parameter so that NetworkGetRequest appends it after buildUrl; a
        // later call replaces the earlier mode under the same key.
        addExtraParameter("mode", mode);
        this.mMode = mode;
    }

    @Override
    protected void buildUrl(UrlBuilder urlBuilder) throws Exception {
        // The list ["12","34"] becomes "12,34". An empty list gives an empty id, because the
        // trailing comma is removed only when present. The list must be set before the request
        // runs.
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : mAnnounceIdArrayList) {
            stringBuilder.append(id).append(",");
        }
        int lastIndexOfSeparator = stringBuilder.lastIndexOf(",");
        if (lastIndexOfSeparator != -1) {
            stringBuilder.deleteCharAt(lastIndexOfSeparator);
        }
        urlBuilder.addParameter("id", stringBuilder.toString());
    }
}
