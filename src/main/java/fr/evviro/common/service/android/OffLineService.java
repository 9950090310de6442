/*
 * Sets up the RoboSpice service for the app's local requests so that connectivity never stops them
 * and nothing is stored in a cache.
 */
package fr.evviro.common.service.android;

import android.app.Application;
import android.content.Context;

import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.networkstate.NetworkStateChecker;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.exception.CacheCreationException;

/**
 * RoboSpice service running the local database requests. They need no network, so the network
 * check always passes, and results are not cached.
 */
public class OffLineService extends SpiceService {

    @Override
    public CacheManager createCacheManager(Application application) throws CacheCreationException {
        // An empty CacheManager has no persisters, so results have nowhere to be saved.
        return new CacheManager();
    }

    @Override
    protected NetworkStateChecker getNetworkStateChecker() {
        return new NetworkStateChecker() {
            @Override
            public boolean isNetworkAvailable(Context context) {
                // Always true, so the no-network check never stops a request run on this service.
                return true;
            }

            @Override
            public void checkPermissions(Context context) {
            }
        };
    }
}
