/*
 * Carries a list of brands; BrandModelManager rebuilds its whole brand/model list from it.
 */
package fr.evviro.common.event;

import fr.evviro.common.core.brand.Brand;

import java.util.ArrayList;

public class BrandsLoadedEvent extends Event<ArrayList<Brand>> {

    public BrandsLoadedEvent(ArrayList<Brand> brands) {
        super(brands);
    }

}
