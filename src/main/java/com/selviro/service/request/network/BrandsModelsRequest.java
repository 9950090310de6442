/*
 * Fetches the brand list, with models, for vehicle research. The superclass gets the response
 * class and the resource path. The context and research manager given to the constructor are
 * handed back through getContext and getResearchManager.
 */
package com.selviro.service.request.network;

import android.content.Context;

import fr.evviro.common.core.brand.Brand;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.service.request.network.CBrandsModelsRequest;
import fr.evviro.common.service.request.response.BrandArrayList;

import java.util.Set;

public class BrandsModelsRequest extends CBrandsModelsRequest {

    private static final String RESOURCE_URL = "/brand_model.php";

    protected Context mContext;
	protected VehicleResearchManager mVehicleResearchManager;

	/**
	 * Initializes a new instance of the {@link BrandsModelsRequest} class.
	 */
	public BrandsModelsRequest(final Context context, final VehicleResearchManager vehicleResearchManager) {
		// BrandArrayList.class tells the base request which type to build from the response.
		super(BrandArrayList.class, RESOURCE_URL);

		mContext = context;
		mVehicleResearchManager = vehicleResearchManager;
	}

	@Override
	protected void handleSubCategories(final Set<Brand> brands, final BrandArrayList jsonBrands) {
		brands.addAll(jsonBrands);
	}

	@Override
	protected VehicleResearchManager getResearchManager() {
		return mVehicleResearchManager;
	}

	@Override
	protected Context getContext() {
		return mContext;
	}
}
