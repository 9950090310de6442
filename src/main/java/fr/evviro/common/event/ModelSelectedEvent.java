/*
 * Carries the selected Model as payload, along with a Brand and a Criteria. BrandModelManager
 * takes both the model and the brand from it, so the brand passed here replaces any brand stored
 * from an earlier BrandSelectedEvent.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.brand.Brand;
import fr.evviro.common.core.brand.Model;
import fr.evviro.common.core.criteria.Criteria;

public class ModelSelectedEvent extends Event<Model> {

    private Criteria mCriteria;
    private Brand mBrand;

    public ModelSelectedEvent(Model model, Brand brand, Criteria criteria) {
        super(model);
        mCriteria = criteria;
        mBrand = brand;
    }

    public Criteria getCriteria() {
        return mCriteria;
    }

    public Brand getBrand() {
        return mBrand;
    }

}
