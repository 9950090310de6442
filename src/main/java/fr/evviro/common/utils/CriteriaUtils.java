/*
 * Builds criteria answers for the brand/model and department criteria of a vehicle search and
 * reads single values back out of a VehicleResearch. Readers find a criterion by matching its
 * value against one of the key constants, then take its unique answer or all its answers. Brand
 * and model are packed into one value joined by the multiresponse_separator string, which
 * getBrandFrom and getModelFrom split apart again. Missing criteria or answers lead to null
 * results rather than exceptions.
 */
package fr.evviro.common.utils;

import android.content.Context;
import android.text.TextUtils;

import fr.evviro.common.R;
import fr.evviro.common.core.brand.Brand;
import fr.evviro.common.core.brand.Model;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.parcelable.ParcelableSet;
import fr.evviro.common.core.research.VehicleResearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CriteriaUtils
{

    /**
     * Keys compared with Criteria.getValue() by getCriteria to locate each criterion in a search.
     */
    public static final String CATEGORIES  = "SS_CATEGORIE";
    public static final String ENERGY      = "energie";
    public static final String BRAND_MODEL = "marque__modele";
    public static final String COLOR       = "couleur";
    public static final String MAX_PRICE   = "prix_maxi";
    public static final String MIN_PRICE   = "prix_mini";
    public static final String MAX_YEAR    = "annee2";
    public static final String MIN_YEAR    = "annee";
    public static final String MAX_KM      = "km_maxi";
    public static final String MIN_KM      = "km_mini";
    public static final String ORIGIN      = "origine";
    public static final String OPTIONS     = "opt";
    public static final String DEPARTMENT  = "cp__departement";
    public static final String PUISSANCE   = "pfisc__pdin";

    private CriteriaUtils()
    {
        throw new UnsupportedOperationException();
    }

    public static CriteriaAnswer buildBrandModelCriteriaAnswer(Context context, Brand brand, Model model, Criteria criteria)
    {
        String criteriaLabel;
        String criteriaValue;

        // getBrandFrom and getModelFrom split on this same separator resource, so building and
        // reading must agree on it.
        String separator = context.getString(R.string.multiresponse_separator);

        // brand must be non-null; model may be null for a brand-only answer.
        String brandVal = brand.getValue();
        String modelVal = null;
        if (model != null)
        {
            modelVal = model.getValue();
        }

        StringBuilder label = new StringBuilder();
        label.append(brand.getLabel());
        // With no model, the label ends in a trailing space.
        label.append(" ");
        if (model != null)
        {
            label.append(model.getLabel());
        }

        StringBuilder value = new StringBuilder();

        // Value traces: brand B and model M give "B<sep>M"; brand only gives "B<sep>"; model only
        // gives "M" with no separator.
        if (brandVal != null)
        {
            value.append(brandVal);
            value.append(separator);
        }
        if (modelVal != null)
        {
            value.append(modelVal);
        }

        criteriaLabel = label.toString();
        criteriaValue = value.toString();

        // Both values null leave an empty string, stored as null so the answer carries no value.
        if (TextUtils.isEmpty(criteriaValue))
        {
            criteriaValue = null;
        }

        CriteriaAnswer answer = new CriteriaAnswer();
        answer.setCriteria(criteria);
        answer.setLabel(criteriaLabel);
        answer.setValue(criteriaValue);

        return answer;
    }

    public static CriteriaAnswer buildDepartmentCriteriaAnswer(Context context,
                                                               Criteria criteria,
                                                               boolean includeLimitrophes,
                                                               String department)
    {
        String criteriaLabel;
        String criteriaValue;

        CriteriaAnswer answer = null;

        // An empty or null department yields a null answer, not an answer without a value.
        if (!TextUtils.isEmpty(department))
        {
            answer = new CriteriaAnswer();
            answer.setCriteria(criteria);

            StringBuilder valueBuilder = new StringBuilder(department);
            StringBuilder label = new StringBuilder(department);

            // The flag is written as the digit 1, e.g. department "75" with neighbours gives value
            // "75<sep>1" and the label gets the neighbouring-departments string after a space;
            // without it, value and label are just the department.
            int limitrophes = (includeLimitrophes ? 1 : 0);
            if (limitrophes == 1)
            {
                String separator = context.getString(R.string.multiresponse_separator);
                valueBuilder.append(separator).append(limitrophes);
                label.append(" ").append(context.getString(R.string.and_neighboring_departments));
            }

            criteriaLabel = label.toString();
            criteriaValue = valueBuilder.toString();
            answer.setLabel(criteriaLabel);
            answer.setValue(criteriaValue);
        }


        return answer;
    }


    public static Criteria getCriteria(VehicleResearch vehicleResearch, String searchedId)
    {
        Criteria criteria = null;

        ParcelableSet<Criteria> criterias = vehicleResearch.getCriterias();
        Iterator<Criteria> iterator = criterias.iterator();

        // Linear scan returning the first criterion whose value equals searchedId; a null
        // searchedId or no match returns null.
        while (iterator.hasNext())
        {
            Criteria candidate = iterator.next();

            if (searchedId != null && searchedId.equals(candidate.getValue()))
            {
                criteria = candidate;
                break;
            }
        }
        return criteria;
    }

    private static String getUniqueValueFromCriteria(String searchedCriteria, VehicleResearch vehicleResearch)
    {
        String result = null;

        Criteria criteria = CriteriaUtils.getCriteria(vehicleResearch, searchedCriteria);

        if (criteria != null)
        {
            // Only a criterion with a unique answer yields a value here; null is returned when
            // either lookup fails.
            CriteriaAnswer answer = vehicleResearch.getUniqueCriteriaAnswer(criteria);

            if (answer != null)
            {
                result = answer.getValue();
            }
        }

        return result;
    }

    private static List<String> getValuesFromCriteria(String searchedCriteria, VehicleResearch vehicleResearch)
    {
        List<String> result = null;

        Criteria criteria = CriteriaUtils.getCriteria(vehicleResearch, searchedCriteria);

        if (criteria != null)
        {
            ParcelableSet<CriteriaAnswer> criteriaAnswers = vehicleResearch.getCriteriaAnswers(criteria);

            // The list is null when the criterion or its answer set is missing, and empty when the
            // set has no answers; order follows the set's iteration.
            if (criteriaAnswers != null)
            {
                result = new ArrayList<>();

                for (CriteriaAnswer answer : criteriaAnswers)
                {
                    result.add(answer.getValue());
                }
            }
        }

        return result;
    }

    public static String getBrandFrom(Context context, VehicleResearch vehicleResearch)
    {
        String result = CriteriaUtils.getUniqueValueFromCriteria(BRAND_MODEL, vehicleResearch);

        if (result != null)
        {
            String separator = context.getString(R.string.multiresponse_separator);
            // String.split treats the separator as a regular expression, and index 0 is the brand,
            // e.g. "B<sep>M" gives "B".
            result = result.split(separator)[0];
        }

        return result;
    }

    public static String getModelFrom(Context context, VehicleResearch vehicleResearch)
    {
        String result = CriteriaUtils.getUniqueValueFromCriteria(BRAND_MODEL, vehicleResearch);

        if (result != null)
        {
            String separator = context.getString(R.string.multiresponse_separator);
            // A value holding more than one separator also gives null.
            String[] splitResult = result.split(separator);

            // split() drops the trailing empty part of "B<sep>", so a brand-only value keeps
            // length 1 and has no model.
            if (splitResult.length == 2)
            {
                result = splitResult[1];
            }
            else
            {
                result = null;
            }
        }

        return result;
    }

    public static String getCategoriesFrom(VehicleResearch vehicleResearch)
    {
        List<String> result = CriteriaUtils.getValuesFromCriteria(CATEGORIES, vehicleResearch);

        String stringResult = null;

        if (result != null)
        {
            // Answer values are joined with colons, e.g. two categories A and B give "A:B"; no
            // answers give an empty string.
            stringResult = TextUtils.join(":", result);
        }

        return stringResult;
    }

    public static String getDepartmentFrom(VehicleResearch vehicleResearch)
    {
        // This and the getters below return the unique answer's value, or null when the criterion
        // or a unique answer is missing.
        return CriteriaUtils.getUniqueValueFromCriteria(DEPARTMENT, vehicleResearch);
    }

    public static String getMaxPriceFrom(VehicleResearch vehicleResearch)
    {
        return CriteriaUtils.getUniqueValueFromCriteria(MAX_PRICE, vehicleResearch);
    }

    public static String getMinPriceFrom(VehicleResearch vehicleResearch)
    {
        return CriteriaUtils.getUniqueValueFromCriteria(MIN_PRICE, vehicleResearch);
    }

    public static String getEnergyFrom(VehicleResearch vehicleResearch)
    {
        return CriteriaUtils.getUniqueValueFromCriteria(ENERGY, vehicleResearch);
    }

    public static String getYearMaxFrom(VehicleResearch vehicleResearch)
    {
        return CriteriaUtils.getUniqueValueFromCriteria(MAX_YEAR, vehicleResearch);
    }

    public static String getYearMinFrom(VehicleResearch vehicleResearch)
    {
        return CriteriaUtils.getUniqueValueFromCriteria(MIN_YEAR, vehicleResearch);
    }

    public static String getOrigin(VehicleResearch vehicleResearch)
    {
        return CriteriaUtils.getUniqueValueFromCriteria(ORIGIN, vehicleResearch);
    }

}
