/*
 * Jackson-bound group of sectioned answer items tied to a list of category values; unknown keys
 * are ignored.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A group of answer sections shared by the categories whose values are listed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionedCriteriaAnswerJson {

    /**
     * Both lists are null when their keys are absent, and an empty JSON array gives an empty list.
     */
    private List<String> categories;
    private List<SectionedCriteriaAnswerItemJson> items;

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<SectionedCriteriaAnswerItemJson> getItems() {
        return items;
    }

    public void setItems(List<SectionedCriteriaAnswerItemJson> items) {
        this.items = items;
    }
}
