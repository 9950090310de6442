/*
 * Carries a brand/model list as payload; BrandModelSearchFilter posts it with a fresh copy of each
 * filter result.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.brand.BrandModelBusinessObject;

import java.util.ArrayList;

public class BrandModelFilteredEvent extends Event<ArrayList<BrandModelBusinessObject>> {

    public BrandModelFilteredEvent(ArrayList<BrandModelBusinessObject> brandModels) {
        super(brandModels);
    }
}
