/*
 * Fetches brands with their models for one category and, when a sub-category is selected in the
 * saved search, keeps only the models that belong to it. buildUrl runs before onDataDownloaded
 * inside NetworkGetRequest.loadDataFromNetwork, so it both adds the category parameter and records
 * the selected sub-categories in mSubCategoryValue for the filtering step. setCategory must be
 * called first. When no sub-category is recorded, the subclass decides the result through
 * handleSubCategories.
 */
package fr.evviro.common.service.request.network;

import fr.evviro.common.core.brand.Brand;
import fr.evviro.common.core.brand.Model;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.core.json.parser.JsonParser;
import fr.evviro.common.core.parcelable.ParcelableSet;
import fr.evviro.common.core.research.VehicleResearch;
import fr.evviro.common.core.research.VehicleResearchManager;
import fr.evviro.common.service.request.UrlBuilder;
import fr.evviro.common.service.request.response.BrandArrayList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class CBrandsModelsRequest extends NetworkGetRequest<BrandArrayList> {

    protected static final String PARAM_KEY_CATEGORY = "categ";

    protected Category mCategory;
    /**
     * Comma-joined values of the selected sub-category answers; null until buildUrl finds any.
     */
    protected String mSubCategoryValue;

    public CBrandsModelsRequest(Class<BrandArrayList> clazz, String path) {
        super(clazz, path);
    }

    @Override
    protected BrandArrayList onDataDownloaded(InputStream data) throws Exception {
        BrandArrayList brands = JsonParser.parseJson(data, "brands", BrandArrayList.class);
        // Keeps the brands in download order and drops duplicates.
        Set<Brand> result = new LinkedHashSet<>();
        if (mSubCategoryValue != null) {
            String[] subCategories = mSubCategoryValue.split(",");
            for (Brand brand : brands) {
                // Iterates over a copy because models are removed from the brand's own list inside
                // the loop, which would otherwise disturb the iteration of that list.
                List<Model> models = new ArrayList<>(brand.getModels());
                for (Model model : models) {
                    // A model matches when any of its comma-separated categories equals any
                    // selected one: with "a,b" selected, a model with categ "c,b" is kept and one
                    // with "c" is removed.
                    String[] modelSubCategories = model.getCateg().split(",");
                    boolean removeModelFromBrand = true;
                    for (String subCategory : subCategories) {
                        for (String modelSubCategory : modelSubCategories) {
                            if (modelSubCategory.equals(subCategory)) {
                                removeModelFromBrand = false;
                                break;
                            }
                        }
                        if (!removeModelFromBrand) break;
                    }
                    if (removeModelFromBrand) {
                        brand.getModels().remove(model);
                    }
                }
                // Brands left with no matching model are omitted.
                if (!brand.getModels().isEmpty()) {
                    result.add(brand);
                }
            }
        } else {
            handleSubCategories(result, brands);
        }
        return new BrandArrayList(result);
    }

    @Override
    protected void buildUrl(UrlBuilder urlBuilder) throws Exception {
        urlBuilder.addParameter(PARAM_KEY_CATEGORY, mCategory.getType().getValue());

        // The search for this category comes from the research manager. Only its sub-category
        // criterion is read here, matched without regard to case.
        VehicleResearch vehicleResearch = getResearchManager().getVehicleResearch(mCategory);
        ParcelableSet<Criteria> criteriaParcelableSet = vehicleResearch.getCriterias();
        for (Criteria criteria : criteriaParcelableSet) {
            if (criteria.getValue().equalsIgnoreCase("ss_categorie")) {
                ParcelableSet<CriteriaAnswer> criteriaAnswerParcelableSet = vehicleResearch.getCriteriaAnswers(criteria);
                if (criteriaAnswerParcelableSet != null && !criteriaAnswerParcelableSet.isEmpty()) {
                    if (criteriaAnswerParcelableSet.size() == 1) {
                        CriteriaAnswer criteriaAnswer = vehicleResearch.getUniqueCriteriaAnswer(criteria);
                        if (criteriaAnswer != null) {
                            mSubCategoryValue = criteriaAnswer.getValue();
                        }
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (CriteriaAnswer criteriaAnswer : criteriaAnswerParcelableSet) {
                            if (criteriaAnswer != null) {
                                stringBuilder.append(criteriaAnswer.getValue()).append(",");
                            }
                        }
                        // If every answer was null nothing was appended, so the trailing comma is
                        // removed only when one exists.
                        if (stringBuilder.lastIndexOf(",") != -1) {
                            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                        }

                        mSubCategoryValue = stringBuilder.toString();
                    }
                }
            }
        }
    }

    public void setCategory(Category category) {
        this.mCategory = category;
    }

    protected abstract VehicleResearchManager getResearchManager();

    protected abstract void handleSubCategories(Set<Brand> brands, BrandArrayList brandArrayList);
}
