/*
 * Carries an int state for the announce detail page; unlike most events here it does not extend
 * Event.
 */
package fr.evviro.common.event;

public class AnnounceDetailPageStateChangedEvent {

    private final int mState;

    public AnnounceDetailPageStateChangedEvent(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

}
