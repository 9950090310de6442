/*
 * Holds a category definition read from JSON, with a list of sectioned criteria and a list of
 * default criteria. Jackson fills each list through its setter and skips JSON fields it does not
 * know.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryDefinitionJson {

    private List<SectionedCriteriaJson> main;

    private List<DefaultCriteriaJson> defaults;

    public List<SectionedCriteriaJson> getMain() {
        return main;
    }

    public void setMain(List<SectionedCriteriaJson> main) {
        this.main = main;
    }

    public List<DefaultCriteriaJson> getDefaults() {
        return defaults;
    }

    public void setDefaults(List<DefaultCriteriaJson> defaults) {
        this.defaults = defaults;
    }
}
