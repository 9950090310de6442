/*
 * Supplies the concrete database and network request objects used by CCriteriaService. The
 * research manager passed in through the constructor is stored here and handed to each brands and
 * models request.
 */
package com.selviro.service.business;

import android.content.Context;

import com.selviro.service.request.db.DatabaseCriteriaAnswerRequest;
import com.selviro.service.request.network.BrandsModelsRequest;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.service.business.CCriteriaService;
import fr.evviro.common.service.request.db.CDatabaseCriteriaAnswerRequest;
import fr.evviro.common.service.request.network.CBrandsModelsRequest;

import javax.inject.Inject;

/**
 * Vehicle criteria service.
 * 
 */
public class CriteriaService extends CCriteriaService {
	/**
	 * This field is read only by createBrandsModelsRequest.
	 */
	private VehicleResearchManager mVehicleResearchManager;
	
	@Inject	public CriteriaService(Bus bus, Context context, VehicleResearchManager vehicleResearchManager) {
		super(bus, context);
		mVehicleResearchManager = vehicleResearchManager;
	}

	@Override
	protected CDatabaseCriteriaAnswerRequest createDbCriteriaAnswerRequest() {
		return new DatabaseCriteriaAnswerRequest(mContext);
	}

	@Override
	protected CBrandsModelsRequest createBrandsModelsRequest() {
		// Each call returns a new request that shares this service's context and research manager.
		return new BrandsModelsRequest(mContext, mVehicleResearchManager);
	}

}
