/*
 * Carries one received CVehicleAnnounceDetail as its payload, read back through getObject.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.announce.CVehicleAnnounceDetail;

public class VehicleAnnounceDetailReceivedEvent extends Event<CVehicleAnnounceDetail> {

    public VehicleAnnounceDetailReceivedEvent(CVehicleAnnounceDetail announceDetail) {
        super(announceDetail);
    }
}
