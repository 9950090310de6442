/*
 * Passes the context and both managers to CLoadManagersRequest unchanged. On each call it supplies
 * the database helper that DatabaseHelperProvider returns for the inherited context.
 */
package com.selviro.service.request.db;

import android.content.Context;

import com.selviro.db.DatabaseHelperProvider;

import fr.evviro.common.core.research.CategoryRegistryManager;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.db.CDatabaseHelper;
import fr.evviro.common.service.request.db.CLoadManagersRequest;

import javax.inject.Inject;

public class LoadManagersRequest extends CLoadManagersRequest {

	@Inject
	protected LoadManagersRequest(Context context, CategoryRegistryManager categoryRegistry, VehicleResearchManager vehicleResearchManager) {
		super(context, categoryRegistry, vehicleResearchManager);
	}

	@Override
	protected CDatabaseHelper getDatabaseHelper() {
		return DatabaseHelperProvider.getDatabaseHelper(mContext);
	}

}
