/*
 * Carries two ints, a detail message and an action message, for a network error; it does not
 * extend Event and has no payload object.
 */
package fr.evviro.common.event;

public class NetworkErrorEvent {

    private final int mDetailMessage;
    private final int mActionMessage;

    public NetworkErrorEvent(int detailMessage, int actionMessage) {
        mDetailMessage = detailMessage;
        mActionMessage = actionMessage;
    }

    public int getDetailMessage() {
        return mDetailMessage;
    }

    public int getActionMessage() {
        return mActionMessage;
    }

}
