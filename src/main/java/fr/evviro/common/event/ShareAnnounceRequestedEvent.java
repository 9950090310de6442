/*
 * Carries the id of the announce to share as its payload.
 */
package fr.evviro.common.event;

public class ShareAnnounceRequestedEvent extends Event<String> {

    public ShareAnnounceRequestedEvent(String announceId) {
        super(announceId);
    }

}
