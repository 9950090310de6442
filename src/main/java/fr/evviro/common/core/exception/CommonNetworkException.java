/*
 * Exception that carries two int codes, a detail and an action, for callers to turn into messages.
 * The constructor takes the detail first, then the action, and sets no exception message.
 */
package fr.evviro.common.core.exception;

public class CommonNetworkException extends Exception {
    private final int mActionMessage;
    private final int mDetailMessage;

    public CommonNetworkException( int detailMessage, int actionMessage ) {
        mActionMessage = actionMessage;
        mDetailMessage = detailMessage;
    }

    public int getActionMessage() {
        return mActionMessage;
    }

    public int getDetailMessage() {
        return mDetailMessage;
    }
}
