package fr.evviro.common.event;

import fr.evviro.common.core.announce.Email;

/**
 * Event fired when an Email is ready to be sent.
 */
public class SendMessageRequestEvent extends Event<Email> {

    /**
     * The Email to be sent becomes the payload returned by getObject.
     */
    public SendMessageRequestEvent(Email email) {
        super(email);
    }

}
