/*
 * Wraps an Exception as the payload so it can travel on the bus.
 */
package fr.evviro.common.event;

public class BusinessExceptionEvent extends Event<Exception> {

    public BusinessExceptionEvent(Exception exception) {
        super(exception);
    }

}
