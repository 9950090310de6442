/*
 * Holds a labelled group of answer items read from JSON, where label names the group and subItems
 * holds its CriteriaAnswerItemJson entries. Unknown JSON fields are skipped.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionedCriteriaAnswerItemJson {

    private String label;
    private List<CriteriaAnswerItemJson> subItems;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<CriteriaAnswerItemJson> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<CriteriaAnswerItemJson> subItems) {
        this.subItems = subItems;
    }
}
