/*
 * Event whose payload is the clicked action, plus the announce reference when one applies.
 */
package fr.evviro.common.event;

/**
 * Posted when an action row of the announce detail is clicked. The payload is the action; the
 * announce reference is null for FINANCING.
 */
public class ClickActionEvent extends Event<ClickActionEvent.Action> {

    public enum Action {
        FINANCING, GEOLOC, MAIL, CALL
    }

    private String mAnnounceReference;

    /**
     * Delegates with a null reference, the form used when the action needs no announce.
     */
    public ClickActionEvent(Action action) {
        this(action, null);
    }

    public ClickActionEvent(Action action, String announceReference) {
        super(action);
        mAnnounceReference = announceReference;
    }

    public String getAnnounceReference() {
        return mAnnounceReference;
    }
}
