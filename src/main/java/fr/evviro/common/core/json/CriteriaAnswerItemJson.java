/*
 * Holds one answer choice read from JSON, with a label, a value and an icon string. Equality and
 * hashing use all three fields, so two items with the same three strings compare equal.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CriteriaAnswerItemJson {

    private String label;
    private String value;
    private String icon;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CriteriaAnswerItemJson that = (CriteriaAnswerItemJson) o;

        // A field matches when both sides are null or equals() holds; label "A" vs "A", value null
        // vs null, icon "x" vs "y" gives false.
        return !(icon != null ? !icon.equals(that.icon) : that.icon != null)
                && !(label != null ? !label.equals(that.label) : that.label != null)
                && !(value != null ? !value.equals(that.value) : that.value != null);

    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, which keeps hashCode consistent with equals treating two nulls
        // as equal.
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }
}
