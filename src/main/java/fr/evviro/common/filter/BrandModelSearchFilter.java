/*
 * Runs brand/model search through Android's Filter. performFiltering runs on the filter's worker
 * thread and asks BrandModelManager for the entries matching the typed text. publishResults then
 * copies that list and posts it on the bus as a BrandModelFilteredEvent. The manager owns the
 * data, and the filter keeps no state beyond its two collaborators.
 */
package fr.evviro.common.filter;

import android.widget.Filter;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.brand.BrandModelBusinessObject;
import fr.evviro.common.event.BrandModelFilteredEvent;
import fr.evviro.common.filter.manager.BrandModelManager;

import java.util.ArrayList;

/**
 * Filters brand/model couples and posts the result on the bus.
 */
public class BrandModelSearchFilter extends Filter {

    /**
     * Required BrandModelManager.
     */
    BrandModelManager mBrandModelManager;

    /**
     * Required Bus.
     */
    Bus mBus;

    /**
     * Default Constructor.
     */
    public BrandModelSearchFilter(BrandModelManager brandModelManager, Bus bus) {
        this.mBrandModelManager = brandModelManager;
        this.mBus = bus;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // Calling toString on constraint means it must not be null. An empty string matches every
        // entry, because contains("") is true for any label.
        results.values = mBrandModelManager.filterBrandModels(constraint.toString());

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The copy gives subscribers a list of their own, separate from the one held in results.
        ArrayList<BrandModelBusinessObject> result = new ArrayList<>((ArrayList<BrandModelBusinessObject>) results.values);
        mBus.post(new BrandModelFilteredEvent(result));
    }
}
