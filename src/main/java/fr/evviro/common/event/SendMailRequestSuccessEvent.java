/*
 * Carries a Boolean payload telling whether the mail request succeeded.
 */
package fr.evviro.common.event;

public class SendMailRequestSuccessEvent extends Event<Boolean> {

    public SendMailRequestSuccessEvent(Boolean success) {
        super(success);

    }

}
