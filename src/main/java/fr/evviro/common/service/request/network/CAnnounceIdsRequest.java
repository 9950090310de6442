/*
 * Turns a vehicle search into the query of a GET request whose response is read as a list of
 * announce ids. For each search criterion, buildUrl takes a value from the selected answers or
 * from the criterion's default, reshapes it for a few special keys and adds one or more
 * parameters; the sort parameters and the category's resource path come after. setVehicleResearch
 * must be called before the request runs, because buildUrl reads the search without a null check,
 * while the sort configuration is optional. Subclasses supply the resource path for each category
 * and handle any extra parameters.
 */
package fr.evviro.common.service.request.network;

import fr.evviro.common.R;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.sort.SortConfiguration;
import fr.evviro.common.service.request.UrlBuilder;
import fr.evviro.common.service.request.response.StringArrayList;

import java.util.Set;

public abstract class CAnnounceIdsRequest extends NetworkGetRequest<StringArrayList> {

    protected VehicleResearch mVehicleResearch;
    protected SortConfiguration mSortConfiguration;

    public CAnnounceIdsRequest() {
        super(StringArrayList.class);
    }

    @Override
    protected void buildUrl(UrlBuilder urlBuilder) throws Exception {
        // The builder is a field of NetworkGetRequest that lives as long as the request, so
        // parameters are cleared before this build adds them again.
        urlBuilder.clearParameters();
        Set<Criteria> criteriaSet = mVehicleResearch.getCriterias();
        for (Criteria criteria : criteriaSet) {
            // The criterion's value is used as the query key.
            String urlParameterKey = criteria.getValue();
            String urlParameterValue = null;
            Set<CriteriaAnswer> criteriaAnswerSet = mVehicleResearch.getCriteriaAnswers(criteria);
            if (criteriaAnswerSet != null && !criteriaAnswerSet.isEmpty()) {
                // With one answer its value is used as is; with several, the values are joined
                // with commas, e.g. answers "3" and "7" give "3,7", in the set's iteration order.
                if (criteriaAnswerSet.size() == 1) {
                    CriteriaAnswer criteriaAnswer = mVehicleResearch.getUniqueCriteriaAnswer(criteria);
                    if (criteriaAnswer != null) {
                        urlParameterValue = criteriaAnswer.getValue();
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (CriteriaAnswer criteriaAnswer : criteriaAnswerSet) {
                        if (criteriaAnswer != null) {
                            stringBuilder.append(criteriaAnswer.getValue()).append(",");
                        }
                    }
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                    urlParameterValue = stringBuilder.toString();
                }
            }

            // The default applies only when no answer was selected.
            if (urlParameterValue == null) urlParameterValue = criteria.getDefaultValue();

            // A criterion with neither an answer nor a default adds no parameter.
            if (urlParameterValue != null) {
                if (urlParameterKey.equals("opt")) {
                    // One flag per option, set to '1' for each selected option index (1-based)
                    char[] opt = {'0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                            '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
                            '0', '0', '0', '0', '0', '0', '0'};
                    // Each comma-separated entry is a 1-based index into the 27 flags, so the
                    // value "2,5" sets flags 1 and 4 (0-based) and gives "01001" followed by 22
                    // zeros.
                    String[] tab = urlParameterValue.split(",");
                    for (int i = 0; i < tab.length; i++) {
                        opt[Integer.parseInt(tab[i]) - 1] = '1';
                    }
                    urlParameterValue = String.valueOf(opt);
                } else if (urlParameterKey.equals("pfisc__pdin")) {
                    // The combined key becomes pdin or pfisc depending on the section of the
                    // single answer. Any other section, or a default value with no answer, leaves
                    // the key as it is.
                    CriteriaAnswer powerAnswer = mVehicleResearch.getUniqueCriteriaAnswer(criteria);
                    String section = powerAnswer != null ? powerAnswer.getSection().getValue() : null;
                    if ("DIN".equals(section)) {
                        urlParameterKey = "pdin";
                    } else if ("FISCALE".equals(section)) {
                        urlParameterKey = "pfisc";
                    }
                }

                String separator = getContext().getString(R.string.multiresponse_separator);
                // A key that holds the separator names several parameters. The key and the value
                // are both split on it (String.split treats it as a regex) and paired by position,
                // so key "a<sep>b" with value "1<sep>2" adds a=1 and b=2; extra parts on either
                // side are dropped.
                if (urlParameterKey.contains(separator)) {
                    String[] urlParameterKeyTab = urlParameterKey.split(separator);
                    String[] urlParameterValueTab = urlParameterValue.split(separator);
                    int size = Math.min(urlParameterKeyTab.length, urlParameterValueTab.length);
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            urlBuilder.addParameter(urlParameterKeyTab[i], urlParameterValueTab[i]);
                        }
                    }
                } else {
                    urlBuilder.addParameter(urlParameterKey, urlParameterValue);
                }
            }
        }
        // Sort parameters are added only when a configuration was set.
        if (mSortConfiguration != null) {
            urlBuilder.addParameter("tri", mSortConfiguration.getSortKey().getKey());
            urlBuilder.addParameter("sens", mSortConfiguration.getSortOrder());
        }

        // Receives the category's value; what it adds is up to the subclass.
        handleExtraParameters(mVehicleResearch.getCategory().getValue());

        String resource = getResourceUrl(mVehicleResearch.getCategory());
        urlBuilder.setResourceUrl(resource);
    }

    protected abstract void handleExtraParameters(String category);

    protected abstract String getResourceUrl(Category category);

    public void setSortConfiguration(SortConfiguration sortConfiguration) {
        this.mSortConfiguration = sortConfiguration;
    }

    public void setVehicleResearch(VehicleResearch vehicleResearch) {
        this.mVehicleResearch = vehicleResearch;
    }
}
