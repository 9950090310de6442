/*
 * Downloads a list of boat announce summaries for a result listing. onDataDownloaded parses the
 * JSON array under "entry" and converts each element with convertToVehicleAnnounce into a
 * BoatAnnounceSummary. Brand and model are decoded with DecryptUtils.decryptField, and the other
 * fields are copied as given. The context given to the constructor is returned by getContext.
 */
package com.selviro.service.request.network;

import android.content.Context;

import com.selviro.core.announce.BoatAnnounceSummary;
import com.selviro.core.json.VehicleAnnounceSummaryJson;

import fr.evviro.common.core.json.parser.JsonParser;
import fr.evviro.common.service.request.network.CListingVehicleRequest;
import fr.evviro.common.service.request.response.AnnounceArrayList;
import fr.evviro.common.utils.DecryptUtils;

import java.io.InputStream;

public class ListingVehicleRequest extends CListingVehicleRequest {

    private static final String RESOURCE_URL = "/detail_bo.php";

    private Context mContext;

	public ListingVehicleRequest(final Context context) {
		// AnnounceArrayList.class tells the base request the response type, paired with the
		// relative path.
		super(AnnounceArrayList.class, RESOURCE_URL);
		mContext = context;
	}

	/**
	 * The list keeps the JSON order one to one. A null element in the parsed array becomes a null
	 * entry, because convertToVehicleAnnounce returns null for it.
	 */
	@Override protected AnnounceArrayList onDataDownloaded(InputStream data) throws Exception {
		VehicleAnnounceSummaryJson[] announceList = JsonParser.parseJson(data, "entry", VehicleAnnounceSummaryJson[].class);
		AnnounceArrayList result = new AnnounceArrayList();
		for (VehicleAnnounceSummaryJson  announce : announceList) {
			result.add(convertToVehicleAnnounce(announce));
		}
		return result;
	}

	@Override protected Context getContext() {
		return mContext;
	}

	/**
	 * Returns null for null input, so callers of the list must allow null entries.
	 */
	private BoatAnnounceSummary convertToVehicleAnnounce(VehicleAnnounceSummaryJson vehicleAnnounceSummaryJson) {

		BoatAnnounceSummary result = null;

		if (vehicleAnnounceSummaryJson != null) {
			result = new BoatAnnounceSummary();
			// A missing id leaves the id unset, while a non-numeric one throws
			// NumberFormatException out of onDataDownloaded.
			if (vehicleAnnounceSummaryJson.getId() != null) {
				result.setId(Long.valueOf(vehicleAnnounceSummaryJson.getId()));
			}
			result.setThumbnailUrl(vehicleAnnounceSummaryJson.getImage());
			result.setDepartment(vehicleAnnounceSummaryJson.getDpt());
            result.setPrice(vehicleAnnounceSummaryJson.getPrice());
			result.setCity(vehicleAnnounceSummaryJson.getCity());
			result.setYearModel(vehicleAnnounceSummaryJson.getYear());
			result.setReference(vehicleAnnounceSummaryJson.getRef());
			result.setWidth(vehicleAnnounceSummaryJson.getWidth());
			result.setLength(vehicleAnnounceSummaryJson.getLength());
			result.setPhotoCount(vehicleAnnounceSummaryJson.getPhoto_count());
			// Only brand and model need decoding here; in the detail request the mail address is
			// decoded too.
			result.setBrand(DecryptUtils.decryptField(vehicleAnnounceSummaryJson.getBrand()));
			result.setModel(DecryptUtils.decryptField(vehicleAnnounceSummaryJson.getModel()));
		}
		return result;
	}
}
