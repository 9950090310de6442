/*
 * Carries a received list of vehicle announce summaries as its payload; the constructor stores the
 * list as given and does not copy it.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.announce.CVehicleAnnounceSummary;

import java.util.ArrayList;

public class VehicleAnnounceListReceivedEvent extends Event<ArrayList<CVehicleAnnounceSummary>> {

    public VehicleAnnounceListReceivedEvent(ArrayList<CVehicleAnnounceSummary> cVehicleAnnounceSummaries) {
        super(cVehicleAnnounceSummaries);
    }

}
