/*
 * Loads the data that the criteria screens use: the answers of one criteria come from a database
 * request on the offline manager, and the brands of a category come from a network request.
 * Subclasses supply the concrete requests. Each call creates a fresh request, sets its single
 * input and passes the result or failure unchanged to the caller's Callback. Nothing is posted on
 * the bus.
 */
package fr.evviro.common.service.business;

import android.content.Context;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import fr.evviro.common.base.Bus;
import fr.evviro.common.core.brand.Brand;
import fr.evviro.common.core.criteria.Category;
import fr.evviro.common.core.criteria.Criteria;
import fr.evviro.common.core.criteria.CriteriaAnswer;
import fr.evviro.common.service.request.Callback;
import fr.evviro.common.service.request.db.CDatabaseCriteriaAnswerRequest;
import fr.evviro.common.service.request.network.CBrandsModelsRequest;
import fr.evviro.common.service.request.response.BrandArrayList;
import fr.evviro.common.service.request.response.CriteriaAnswerArrayList;

import java.util.ArrayList;

/**
 * Criteria service: answers come from the local database, brands and models from the network.
 * Results and failures go to the given callback, on the main thread.
 */
public abstract class CCriteriaService extends BusinessService {

    protected CCriteriaService(Bus bus, Context context) {
        super(bus, context);
    }

    /**
     * Called once for each getCriteriaAnswers call; the criteria is set on the returned object
     * right after.
     */
    protected abstract CDatabaseCriteriaAnswerRequest createDbCriteriaAnswerRequest();

    protected abstract CBrandsModelsRequest createBrandsModelsRequest();

    public void getCriteriaAnswers(Criteria criteria, final Callback<ArrayList<CriteriaAnswer>> callback) {
        CDatabaseCriteriaAnswerRequest request = createDbCriteriaAnswerRequest();
        request.setCriteria(criteria);
        // A null cache key stops two lookups for different criteria from being merged into one
        // run. The answers arrive as a CriteriaAnswerArrayList, which is passed on as the
        // ArrayList the callback expects.
        executeOffLineRequest(request, null, new RequestListener<CriteriaAnswerArrayList>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                // The SpiceException reaches the caller as is. Unlike NetworkRequestListener, this
                // posts no event, so only the caller reports the error.
                callback.onFailure(spiceException);
            }

            @Override
            public void onRequestSuccess(CriteriaAnswerArrayList criteriaAnswers) {
                callback.onSuccess(criteriaAnswers);
            }
        });
    }

    public void getBrands(Category category, final Callback<ArrayList<Brand>> callback) {
        CBrandsModelsRequest request = createBrandsModelsRequest();
        request.setCategory(category);
        // The key is null here too, so a second call for another category made while the first is
        // pending gets its own run.
        executeNetworkRequest(request, null, new RequestListener<BrandArrayList>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                callback.onFailure(spiceException);
            }

            @Override
            public void onRequestSuccess(BrandArrayList brands) {
                callback.onSuccess(brands);
            }
        });
    }
}
