/*
 * Holds a section of main criteria read from JSON, where sectionLabel titles the section and items
 * lists its MainCriteriaJson entries in document order. Unknown JSON fields are skipped.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionedCriteriaJson {

    private List<MainCriteriaJson> items;
    private String sectionLabel;

    public String getSectionLabel() {
        return sectionLabel;
    }

    public void setSectionLabel(String sectionLabel) {
        this.sectionLabel = sectionLabel;
    }

    public List<MainCriteriaJson> getItems() {
        return items;
    }

    public void setItems(List<MainCriteriaJson> items) {
        this.items = items;
    }
}
