/*
 * Supplies the boat-specific parts of CVehicleService. The three factory overrides give the base
 * class AnnounceIdsRequest, ListingVehicleRequest and SendMessageRequest objects, each built with
 * the inherited mContext. The detail lookup builds a DetailVehicleRequest for one announce id and
 * executes it under an id-based cache key. A successful result is posted on the shared bus as a
 * VehicleAnnounceDetailReceivedEvent.
 */
package com.selviro.service.business;

import android.content.Context;

import com.selviro.core.announce.BoatAnnounceDetail;
import com.selviro.service.request.network.AnnounceIdsRequest;
import com.selviro.service.request.network.DetailVehicleRequest;
import com.selviro.service.request.network.ListingVehicleRequest;
import com.selviro.service.request.network.SendMessageRequest;

import fr.evviro.common.base.Bus;
import fr.evviro.common.event.VehicleAnnounceDetailReceivedEvent;
import fr.evviro.common.service.business.BusinessService;
import fr.evviro.common.service.business.CVehicleService;
import fr.evviro.common.service.request.network.CAnnounceIdsRequest;
import fr.evviro.common.service.request.network.CListingVehicleRequest;
import fr.evviro.common.service.request.network.CSendMessageRequest;

import javax.inject.Inject;

/**
 * Boat offers service.
 * 
 */
public class BoatService extends CVehicleService {

	@Inject
	protected BoatService(Bus bus, Context context) {
		super(bus, context);
	}

	@Override
	protected CAnnounceIdsRequest createAnnounceIdsRequest() {
		return new AnnounceIdsRequest(mContext);
	}

	@Override
	protected CListingVehicleRequest createListingVehicleRequest() {
		return new ListingVehicleRequest(mContext);
	}

	@Override
	protected CSendMessageRequest createSendMessageRequest() {
		return new SendMessageRequest(mContext);
	}

	@Override
	public void retrieveDetailAnnounceById(String announceId) {
		// A null id returns without running a request, so no event is posted for it.
		if(announceId != null){
			// For an id of "42" the key is "detailCacheKey_42", which gives each announce its own
			// cache entry.
			String cacheKey = "detailCacheKey_" + announceId;
			// Each call builds a fresh request and stores it in the inherited field, replacing any
			// request kept from an earlier call.
			mDetailVehicleRequest = new DetailVehicleRequest(mContext);
			mDetailVehicleRequest.clearExtraParameters();
			mDetailVehicleRequest.setAnnounceId(announceId);
			executeNetworkRequest(mDetailVehicleRequest, cacheKey, new BusinessService.NetworkRequestListener<BoatAnnounceDetail>(mContext, mBus) {
				
				@Override
				public void onRequestSuccess(BoatAnnounceDetail announce) {
					// The event carries the BoatAnnounceDetail that the request parsed, and it is
					// posted on the outer service's bus.
					BoatService.this.mBus.post(new VehicleAnnounceDetailReceivedEvent(announce));			
				}
			});
		}
		
	}

}
