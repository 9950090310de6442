/*
 * Holds the sender's identity and message for one announce. It is filled through setters and
 * turned into JSON by Jackson from its getters; only the civility field has a custom serializer.
 */
package fr.evviro.common.core.announce;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import fr.evviro.common.core.json.serializer.MessageCivilitySerializer;

/**
 * Message to the seller of an announce, serialized by Jackson inside an {@link EmailWrapper}.
 * The JSON keys are the property names; civility is written as "Monsieur" or "Madame" (null when
 * unset).
 */
public class Email {

    /**
     * There are only two values, and the serializer maps each one to its written form.
     */
    public enum Civility {
        M, MME
    }

    private String announceId;
    @JsonSerialize(using = MessageCivilitySerializer.class)
    private Civility senderCivility;
    private String senderLastName;
    private String senderFirstName;
    private String senderEmail;
    private String senderPhone;
    private String message;

    /**
     * Jackson needs a no-argument constructor to create the object when it reads JSON.
     */
    public Email() {
    }

    /**
     * Jackson takes each key from the getter name, so renaming a getter changes the JSON that is
     * sent.
     */
    public String getAnnounceId() {
        return announceId;
    }

    public void setAnnounceId(String announceId) {
        this.announceId = announceId;
    }

    public Civility getSenderCivility() {
        return senderCivility;
    }

    public void setSenderCivility(Civility senderCivility) {
        this.senderCivility = senderCivility;
    }

    public String getSenderLastName() {
        return senderLastName;
    }

    public void setSenderLastName(String senderLastName) {
        this.senderLastName = senderLastName;
    }

    public String getSenderFirstName() {
        return senderFirstName;
    }

    public void setSenderFirstName(String senderFirstName) {
        this.senderFirstName = senderFirstName;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
