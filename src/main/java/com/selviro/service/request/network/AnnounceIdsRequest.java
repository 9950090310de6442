/*
 * Lists the announce ids for a category. getResourceUrl picks the listing path from the category's
 * type, and handleExtraParameters adds a SS_CATEGORIE parameter for some sub-categories.
 * onDataDownloaded then parses the downloaded JSON and keeps each id once.
 */
package com.selviro.service.request.network;

import android.content.Context;

import com.selviro.core.json.VehicleAnnounceJson;

import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Type;
import fr.evviro.common.core.json.parser.JsonParser;
import fr.evviro.common.service.request.network.CAnnounceIdsRequest;
import fr.evviro.common.service.request.response.StringArrayList;

import java.io.InputStream;

public class AnnounceIdsRequest extends CAnnounceIdsRequest {

    private static final String RESOURCE_URL = "/listing_%s.php";

    private Context mContext;

	public AnnounceIdsRequest(final Context context) {
		mContext = context;
	}

	/**
	 * Parses the array under the "entry" key and keeps ids in first-seen order, dropping repeats;
	 * for ids 5, 7, 5 the result is 5, 7.
	 */
	@Override protected StringArrayList onDataDownloaded(InputStream data) throws Exception {
		
		VehicleAnnounceJson[] announceList = JsonParser.parseJson(data, "entry", VehicleAnnounceJson[].class);
		
		StringArrayList result = new StringArrayList();
		for (VehicleAnnounceJson  announce : announceList) {
			final String announceId = announce.getId();
			if (!result.contains(announceId)) {
				result.add(announceId);
			}
		}		
		return result;
	}

	@Override protected Context getContext() {
		return mContext;
	}

	@Override protected String getResourceUrl(Category category) {
		Type type = category.getType().getType();
		String categoryStr;
		// Both boat types share the "bateau" path and engines use "moteur". Every other type falls
		// to "divers", so the path is always listing_bateau, listing_moteur or listing_divers.
		if (Type.PAB_BOAT.equals(type) || Type.PAB_SAILBOAT.equals(type)) {
			categoryStr = "bateau";
		} else if (Type.PAB_ENGINE.equals(type)) {
			categoryStr = "moteur";
		}
		else {
			categoryStr = "divers";
		}
		
		return String.format(RESOURCE_URL, categoryStr);
	}

	@Override protected void handleExtraParameters(String subCategory) {
		// Comparing from the constant side means a null sub-category adds nothing. Any value other
		// than these two adds nothing as well.
		if ("moteur".equals(subCategory)) {
			addExtraParameter("SS_CATEGORIE", "2089");
		}
		else if  ("port".equals(subCategory)) {
			addExtraParameter("SS_CATEGORIE", "emplacement");
		}
	}
}
