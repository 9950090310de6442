/*
 * Wraps one Email so that Jackson writes it under an "email" key; the empty constructor is there
 * for Jackson.
 */
package fr.evviro.common.core.announce;

/**
 * Root object of the mail request body: {"email":{...}}.
 */
public class EmailWrapper {

    private Email email;

    public EmailWrapper() {
    }

    public EmailWrapper(Email email) {
        this.email = email;
    }

    public Email getEmail() {
        return email;
    }

    public void setEmail(Email email) {
        this.email = email;
    }
}
