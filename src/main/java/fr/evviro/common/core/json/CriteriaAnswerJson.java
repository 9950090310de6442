/*
 * Jackson-bound group of answer items tied to a list of category values; unknown JSON keys are
 * skipped instead of failing the parse.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A group of answers shared by the categories whose values are listed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CriteriaAnswerJson {

    private List<String> categories;
    /**
     * Null when the items key is absent from the JSON.
     */
    private List<CriteriaAnswerItemJson> items;

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<CriteriaAnswerItemJson> getItems() {
        return items;
    }

    public void setItems(List<CriteriaAnswerItemJson> items) {
        this.items = items;
    }
}
