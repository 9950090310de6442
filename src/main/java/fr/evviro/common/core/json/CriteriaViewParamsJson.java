/*
 * Jackson-bound view parameters of one criteria, mirrored field by field by
 * PersistableCriteriaViewParams; unknown keys are ignored.
 */
package fr.evviro.common.core.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * View params of a criteria. Min and max stay strings because they may be relative years such as
 * "now" or "now-30".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CriteriaViewParamsJson {

    /**
     * Kept as the raw JSON text; null when the key is absent.
     */
    private String min;
    private String max;
    /**
     * step and groupingSize stay 0 when their keys are missing, since ints have no null.
     */
    private int step;
    /**
     * The string fields are null when their keys are missing, so readers must allow for that.
     */
    private String separator;
    private String unit;
    private String unitShort;
    private int groupingSize;
    /**
     * Held as free text; nothing here checks its value.
     */
    private String order;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitShort() {
        return unitShort;
    }

    public void setUnitShort(String unitShort) {
        this.unitShort = unitShort;
    }

    public int getGroupingSize() {
        return groupingSize;
    }

    public void setGroupingSize(int groupingSize) {
        this.groupingSize = groupingSize;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
