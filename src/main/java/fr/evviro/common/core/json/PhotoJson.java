/*
 * Jackson-bound holder of one photo URL string, null when the key is absent; other keys are
 * ignored.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One photo of an ad: its URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoJson {

    private String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
