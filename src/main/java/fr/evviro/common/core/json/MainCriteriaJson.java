/*
 * Jackson-bound definition of one criteria: its label, type, answer resource uid, view type name
 * and optional view parameters; unknown keys are ignored.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One criteria of a category definition. The uid names the JSON resource of its answers, and
 * viewType must be a Criteria.ViewType constant name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MainCriteriaJson {

    private String label;
    private String type;
    /**
     * Null when absent, so nothing names an answers resource for this criteria.
     */
    private String uid;
    /**
     * Held as raw text and not checked against Criteria.ViewType here, so any name passes the
     * parse.
     */
    private String viewType;
    /**
     * Stays null when the key is absent from the JSON.
     */
    private CriteriaViewParamsJson viewParams;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public CriteriaViewParamsJson getViewParams() {
        return viewParams;
    }

    public void setViewParams(CriteriaViewParamsJson viewParams) {
        this.viewParams = viewParams;
    }
}
