/*
 * Service manager that holds the app's boat and criteria services and returns them where the
 * shared ServiceManager expects its common service types.
 */
package com.selviro.base;

import com.selviro.service.business.BoatService;
import com.selviro.service.business.CriteriaService;

import fr.evviro.common.base.ServiceManager;
import fr.evviro.common.service.business.CCriteriaService;
import fr.evviro.common.service.business.CVehicleService;

import javax.inject.Inject;

public class PABServiceManager extends ServiceManager {

    protected BoatService mVehicleService;
    protected CriteriaService mCriteriaService;

    @Inject
    public PABServiceManager(BoatService vehicleService, CriteriaService criteriaService) {
        mVehicleService = vehicleService;
        mCriteriaService = criteriaService;
    }

    @Override
    public CCriteriaService getCriteriaService() {
        // Returned as the common CCriteriaService type, which CriteriaService must extend or
        // implement for this to compile.
        return mCriteriaService;
    }

    @Override
    public CVehicleService getVehicleService() {
        // The stored BoatService is returned as the common CVehicleService type.
        return mVehicleService;
    }
}
