/*
 * Carries one announce id as its payload, read through getObject.
 */
package fr.evviro.common.event;

public class AnnounceVisitedEvent extends Event<String> {

    public AnnounceVisitedEvent(String announceId) {
        super(announceId);
    }

}
