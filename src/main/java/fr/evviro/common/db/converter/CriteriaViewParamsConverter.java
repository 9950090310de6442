/*
 * Converts the display parameters of a criteria between CriteriaViewParams and
 * PersistableCriteriaViewParams. Step, separator, units, grouping size and order are copied as
 * they are, while the integer min and max are stored as strings so that a range ending at the
 * current year can be kept relative to it. getYearFromString turns those strings back into years
 * on read, so a relative range moves forward as the calendar year changes.
 */
package fr.evviro.common.db.converter;

import android.text.TextUtils;

import fr.evviro.common.core.criteria.CriteriaViewParams;
import fr.evviro.common.db.criteria.PersistableCriteriaViewParams;

import java.util.Calendar;

import timber.log.Timber;

public class CriteriaViewParamsConverter {

    public static PersistableCriteriaViewParams convertToPersistableCriteriaViewParams(CriteriaViewParams criteriaViewParams) {
        PersistableCriteriaViewParams persistableCriteriaViewParams;
        if (criteriaViewParams == null) {
            persistableCriteriaViewParams = null;
        } else {
            // Min and max may hold a year relative to the current one
            int max = criteriaViewParams.getMax();
            int min = criteriaViewParams.getMin();
            String strMax;
            String strMin;
            // The test uses the year at save time: with max equal to the current year and min 30
            // below it, the stored strings are "now" and "now-30"; any other max, even one year
            // off, is stored as fixed numbers.
            if (max == Calendar.getInstance().get(Calendar.YEAR)) {
                // Max value is "now" + save difference between min and max
                strMax = "now";
                // max must not be below min here, since a negative gap writes "now--5", whose
                // second split part is empty and fails to parse when read back.
                strMin = "now-" + (max - min);
            } else {
                // Just save these values as plain numbers
                strMax = Integer.toString(max);
                strMin = Integer.toString(min);
            }
            persistableCriteriaViewParams = new PersistableCriteriaViewParams();
            persistableCriteriaViewParams.setId(criteriaViewParams.getId());
            persistableCriteriaViewParams.setMin(strMin);
            persistableCriteriaViewParams.setMax(strMax);
            persistableCriteriaViewParams.setStep(criteriaViewParams.getStep());
            persistableCriteriaViewParams.setSeparator(criteriaViewParams.getSeparator());
            persistableCriteriaViewParams.setUnit(criteriaViewParams.getUnit());
            persistableCriteriaViewParams.setUnitShort(criteriaViewParams.getUnitShort());
            persistableCriteriaViewParams.setGroupingSize(criteriaViewParams.getGroupingSize());
            persistableCriteriaViewParams.setOrder(criteriaViewParams.getOrder());
        }
        return persistableCriteriaViewParams;
    }

    public static CriteriaViewParams convertToCriteriaViewParams(PersistableCriteriaViewParams persistableCriteriaViewParams) {
        CriteriaViewParams criteriaViewParams;
        if (persistableCriteriaViewParams == null) {
            criteriaViewParams = null;
        } else {
            // Resolve years stored relative to the current one
            int min = getYearFromString(persistableCriteriaViewParams.getMin());
            int max = getYearFromString(persistableCriteriaViewParams.getMax());
            criteriaViewParams = new CriteriaViewParams();
            criteriaViewParams.setId(persistableCriteriaViewParams.getId());
            criteriaViewParams.setMin(min);
            criteriaViewParams.setMax(max);
            criteriaViewParams.setStep(persistableCriteriaViewParams.getStep());
            criteriaViewParams.setSeparator(persistableCriteriaViewParams.getSeparator());
            criteriaViewParams.setUnit(persistableCriteriaViewParams.getUnit());
            criteriaViewParams.setUnitShort(persistableCriteriaViewParams.getUnitShort());
            criteriaViewParams.setGroupingSize(persistableCriteriaViewParams.getGroupingSize());
            criteriaViewParams.setOrder(persistableCriteriaViewParams.getOrder());
        }
        return criteriaViewParams;
    }

    /**
     * Returns 0 with a warning for a null or empty string, the current year for "now", the current
     * year minus N for "now-N", and the parsed integer otherwise; "now-30" splits on "-" into
     * "now" and "30", giving the current year minus 30.
     */
    private static int getYearFromString(String yearValue) {
        int year = 0;
        if (TextUtils.isEmpty(yearValue)) {
            Timber.w("Year must not be null");
        } else if ("now".equals(yearValue)) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        } else if (yearValue.startsWith("now-")) {
            year = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(yearValue.split("-")[1]);
        } else {
            // A plain value that is not an integer makes parseInt throw NumberFormatException,
            // which propagates out of the conversion.
            year = Integer.parseInt(yearValue);
        }
        return year;
    }
}
