/*
 * Jackson-bound holder of one option label string, null when the key is absent; other keys are
 * ignored.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One option label of an ad's option category.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListOptionJson {

    private String option;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
