/*
 * Keeps a flat, searchable list of brand/model entries and the current brand and model selection,
 * all fed by bus events. The constructor registers the instance on the bus. From then on,
 * BrandsLoadedEvent rebuilds the list, CriteriaSelectedEvent for a brand/model search view empties
 * it, and the two selection events update the brand and model. filterBrandModels, called from
 * BrandModelSearchFilter's worker thread, reads the list under the same lock that the event
 * handlers use to write it.
 */
package fr.evviro.common.filter.manager;

import android.content.Context;

import fr.evviro.common.R;
import fr.evviro.common.base.Bus;
import fr.evviro.common.core.brand.Brand;
import fr.evviro.common.core.brand.BrandModelBusinessObject;
import fr.evviro.common.core.brand.Model;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.event.BrandSelectedEvent;
import fr.evviro.common.event.BrandsLoadedEvent;
import fr.evviro.common.event.CriteriaSelectedEvent;
import fr.evviro.common.event.ModelSelectedEvent;
import fr.evviro.common.utils.CriteriaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of brand/model couples and filters it.
 */
public class BrandModelManager  {

    /**
     * The context.
     */
    Context mContext;

    /**
     * Required Bus.
     */
    Bus mBus;

    /**
     * Brand model list.
     */
    private ArrayList<BrandModelBusinessObject> mBrandModels = new ArrayList<>();
    /**
     * This lock guards every read and write of mBrandModels; the list object is never replaced,
     * only cleared and refilled.
     */
    private Object mBrandModelsMutex = new Object();

    /**
     * Selected brand.
     */
    private Brand mBrand;

    /**
     * Selected model.
     */
    private Model mModel;


    /**
     * Default constructor.
     */
    public BrandModelManager(Context context, Bus bus) {
        this.mContext = context;
        this.mBus = bus;

        // Registration happens during construction, so events posted from then on reach the
        // onEvent methods below.
        init();
    }

    void init() {
        mBus.register(this);
    }

    /**
     * Brand attribute set when brand selected.
     */
    public void onEvent(BrandSelectedEvent event) {
        // Only the brand is replaced; a model selected earlier stays in mModel.
        mBrand = event.getObject();
    }

    /**
     * Model and brand attributes are set when model selected.
     */
    public void onEvent(ModelSelectedEvent event) {
        mModel = event.getObject();
        mBrand = event.getBrand();
    }

    public Brand getSelectedBrand() {
        return mBrand;
    }

    public Model getSelectedModel() {
        return mModel;
    }

    /**
     * When criteria selected, clear the brand/model list if required viewType.
     */
    public void onEvent(CriteriaSelectedEvent event) {
        Criteria criteria = event.getObject();
        // A null criteria, or any view type other than brandModelSearch, leaves the list
        // untouched.
        if (criteria != null) {
            if (Criteria.ViewType.brandModelSearch.equals(criteria.getViewType())) {
                synchronized (mBrandModelsMutex) {
                    // Until the next BrandsLoadedEvent refills the list, a filter pass returns
                    // only the leading indifferent entry.
                    mBrandModels.clear();
                }
            }
        }
    }

    /**
     * Load all brandModels.
     */
    public void onEvent(BrandsLoadedEvent event) {
        // Clearing and refilling take the lock separately, so a filter pass between them sees an
        // empty list.
        synchronized (mBrandModelsMutex) {
            mBrandModels.clear();
        }
        ArrayList<Brand> brandArrayList = new ArrayList<>(event.getObject());

        // One shared default model, with a resource label and a null value, is put first in each
        // brand's model list. A brand with models A and B therefore yields three entries: default,
        // A, B.
        Model defaultModel = new Model();
        defaultModel.setLabel(mContext.getResources().getString(R.string.model_default_label));
        defaultModel.setValue(null);

        synchronized (mBrandModelsMutex) {
            for (Brand brand : brandArrayList) {
                List<Model> models = brand.getModels();
                // A brand with no model list still gets its default entry, through a fresh empty
                // list.
                if (models == null) {
                    models = new ArrayList<>();
                }
                models.add(0, defaultModel);
                for (Model model : models) {
                    // Each entry takes its label and value from the criteria answer built for this
                    // brand and model, so filtering later matches on that label.
                    CriteriaAnswer associatedCriteriaAnswer = CriteriaUtils.buildBrandModelCriteriaAnswer(mContext,
                            brand,
                            model,
                            null);
                    // The trailing braces create an anonymous subclass of
                    // BrandModelBusinessObject.
                    BrandModelBusinessObject brandModel = new BrandModelBusinessObject(associatedCriteriaAnswer.getLabel(),
                            associatedCriteriaAnswer.getValue()) {
                    };
                    mBrandModels.add(brandModel);
                }
            }
        }

    }

    /**
     * Called from the filter.
     *
     * @return filtered Data.
     */
    public ArrayList<BrandModelBusinessObject> filterBrandModels(String query) {
        // Matching is a case-insensitive substring test on each label, using toUpperCase with the
        // default locale. The matches are the same objects held in mBrandModels, not copies.
        ArrayList<BrandModelBusinessObject> result = new ArrayList<>();
        // This brand is built from the indifferent string and a null value.
        Brand defaultBrand = new Brand(mContext.getString(R.string.indifferent), null);

        synchronized (mBrandModelsMutex) {
            for (BrandModelBusinessObject brandModelBusinessObject : mBrandModels) {
                if (brandModelBusinessObject.getLabel().toUpperCase().contains(query.toUpperCase())) {
                    result.add(brandModelBusinessObject);
                }
            }
        }
        // An entry for the indifferent brand with no model is always inserted at index 0, whatever
        // the query, so the result is never empty. For entries Alpha One, Alpha Two and Beta One
        // with query "two", the result is the indifferent entry, then Alpha Two.
        CriteriaAnswer associatedCriteriaAnswer = CriteriaUtils.buildBrandModelCriteriaAnswer(mContext,
                defaultBrand,
                null,
                null);
        BrandModelBusinessObject brandModel = new BrandModelBusinessObject(associatedCriteriaAnswer.getLabel(),
                associatedCriteriaAnswer.getValue()) {
        };
        result.add(0, brandModel);

        return result;
    }
}
