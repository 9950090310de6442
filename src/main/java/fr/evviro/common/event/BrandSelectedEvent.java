/*
 * Carries the selected Brand as payload plus a Criteria; BrandModelManager keeps the brand from it
 * as its current selection.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.brand.Brand;
import fr.evviro.common.core.criteria.Criteria;

public class BrandSelectedEvent extends Event<Brand> {

    private Criteria mCriteria;

    public BrandSelectedEvent(Brand brand, Criteria criteria) {
        super(brand);
        mCriteria = criteria;
    }

    public Criteria getCriteria() {
        return mCriteria;
    }

}
