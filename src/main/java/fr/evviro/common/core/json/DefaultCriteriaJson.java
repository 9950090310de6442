/*
 * Jackson-bound pair of a criteria type and its default answer values; unknown keys are ignored.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * Default answer values of one criteria, matched on the criteria type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultCriteriaJson {

    private String type;
    /**
     * Null when the value key is absent; an empty JSON array gives an empty list.
     */
    private ArrayList<String> value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }
}
