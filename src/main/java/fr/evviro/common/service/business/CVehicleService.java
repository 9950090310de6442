/*
 * Runs the vehicle announce requests on the network manager and turns each answer into a bus
 * event: the ids matching a research, the summaries for a list of ids, or the flag of a sent
 * message. The ids from the first event are what retrieveAnnounces takes. Failures never reach the
 * caller directly; NetworkRequestListener posts them as events.
 */
package fr.evviro.common.service.business;

import android.content.Context;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.announce.Email;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.sort.SortConfiguration;
import fr.evviro.common.event.AnnounceIdsReceivedEvent;
import fr.evviro.common.event.SendMailRequestSuccessEvent;
import fr.evviro.common.event.VehicleAnnounceListReceivedEvent;
import fr.evviro.common.service.request.network.CAnnounceIdsRequest;
import fr.evviro.common.service.request.network.CDetailVehicleRequest;
import fr.evviro.common.service.request.network.CListingVehicleRequest;
import fr.evviro.common.service.request.network.CSendMessageRequest;
import fr.evviro.common.service.request.response.AnnounceArrayList;
import fr.evviro.common.service.request.response.StringArrayList;

import java.util.ArrayList;
import java.util.Map;

/**
 * Vehicle announces service. Results are posted on the bus; failures go through
 * {@link BusinessService.NetworkRequestListener}. Each call builds a new request with the
 * subclass factories, so calls may overlap.
 */
public abstract class CVehicleService extends BusinessService {

    /**
     * The last detail request, set by {@link #retrieveDetailAnnounceById(String)}.
     */
    protected CDetailVehicleRequest mDetailVehicleRequest;

    protected CVehicleService(Bus bus, Context context) {
        super(bus, context);
    }

    /**
     * These are factories that the subclass fills; each public call below asks for a new request
     * and sets its inputs on it.
     */
    protected abstract CAnnounceIdsRequest createAnnounceIdsRequest();

    protected abstract CListingVehicleRequest createListingVehicleRequest();

    protected abstract CSendMessageRequest createSendMessageRequest();

    /**
     * Posts an {@link AnnounceIdsReceivedEvent} with the ids matching the research, unsorted.
     */
    public void retrieveAnnounceIds(VehicleResearch vehicleResearch) {
        // The null arguments mean no sort and no extra parameters.
        retrieveAnnounceIds(vehicleResearch, null, null);
    }

    /**
     * Same as {@link #retrieveAnnounceIds(VehicleResearch)}, sorted when sortConfiguration is not
     * null, with extra URL parameters (may be null).
     */
    public void retrieveAnnounceIds(final VehicleResearch vehicleResearch, SortConfiguration sortConfiguration,
            Map<String, String> extraParameters) {
        CAnnounceIdsRequest request = createAnnounceIdsRequest();
        // All three inputs are set before execute; a null sort or map is passed on unchanged.
        request.setVehicleResearch(vehicleResearch);
        request.setSortConfiguration(sortConfiguration);
        request.setExtraParameters(extraParameters);
        // vehicleResearch is final because the listener reads it when the answer arrives.
        executeNetworkRequest(request, null, new NetworkRequestListener<StringArrayList>(mContext, mBus) {
            @Override
            public void onRequestSuccess(StringArrayList announceIds) {
                // getCategory is read when the answer arrives, not when the call is made, so a
                // research changed in between reports its new category.
                mBus.post(new AnnounceIdsReceivedEvent(vehicleResearch.getCategory(), announceIds));
            }
        });
    }

    /**
     * Posts a {@link VehicleAnnounceListReceivedEvent} with the summaries of the given announces.
     */
    public void retrieveAnnounces(ArrayList<String> announceIds) {
        CListingVehicleRequest request = createListingVehicleRequest();
        request.setAnnouncesIds(announceIds);
        executeNetworkRequest(request, null, new NetworkRequestListener<AnnounceArrayList>(mContext, mBus) {
            @Override
            public void onRequestSuccess(AnnounceArrayList announces) {
                mBus.post(new VehicleAnnounceListReceivedEvent(announces));
            }
        });
    }

    /**
     * Loads one announce detail; the subclass posts a VehicleAnnounceDetailReceivedEvent.
     */
    public abstract void retrieveDetailAnnounceById(String announceId);

    /**
     * Posts a {@link SendMailRequestSuccessEvent} with the server's ok flag.
     */
    public void sendMessageToSeller(Email email) {
        CSendMessageRequest request = createSendMessageRequest();
        request.setMessage(email);
        // The server's flag is posted as it was received. A false flag is posted as a
        // SendMailRequestSuccessEvent too, not reported as a failure.
        executeNetworkRequest(request, null, new NetworkRequestListener<Boolean>(mContext, mBus) {
            @Override
            public void onRequestSuccess(Boolean success) {
                mBus.post(new SendMailRequestSuccessEvent(success));
            }
        });
    }
}
