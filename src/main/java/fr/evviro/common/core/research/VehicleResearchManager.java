/*
 * Keeps one VehicleResearch per category: newVehicleResearch creates and registers a search,
 * replacing any earlier one for that category, and getVehicleResearch returns it or null. reset
 * drops every search, while clearAll keeps them and empties their answers.
 */
package fr.evviro.common.core.research;

import fr.evviro.common.core.criteria.Category;

import java.util.HashMap;
import java.util.Map;

public class VehicleResearchManager implements Manager {



    private Map<Category, VehicleResearch> mVehicleResearchRegistry = new HashMap<>();

    @Override
    public void reset()
    {
        mVehicleResearchRegistry.clear();
    }

    @Override
    public boolean isInitialized()
    {
        // True once any search has been registered.
        return false == mVehicleResearchRegistry.isEmpty();
 }


    public VehicleResearch newVehicleResearch( Category vehicleCategory )
    {
        VehicleResearch research = new VehicleResearch( vehicleCategory );
        mVehicleResearchRegistry.put( vehicleCategory, research );

        return research;
    }


    public VehicleResearch getVehicleResearch( Category vehicleCategory )
    {
        return mVehicleResearchRegistry.get( vehicleCategory );
    }


    public void clearAll()
    {
        for( final Category category : mVehicleResearchRegistry.keySet() )
            getVehicleResearch(category).reset();
    }


}
