/*
 * Jackson fills one listing entry through setId and drops every other key; the id stays null when
 * the entry has no id key, and the summary subclass adds its fields on top.
 */
package com.selviro.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One element of a listing's "entry" array, of which only the id is read. Unknown keys are
 * ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VehicleAnnounceJson {

    /**
     * Kept as a String: the listing deduplicates ids as text.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
