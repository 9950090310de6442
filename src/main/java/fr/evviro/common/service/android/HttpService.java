/*
 * RoboSpice service whose cache manager gives each result class its own in-memory LRU persister,
 * so nothing is written to disk.
 */
package fr.evviro.common.service.android;

import android.app.Application;

import com.octo.android.robospice.GoogleHttpClientSpiceService;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.ObjectPersister;
import com.octo.android.robospice.persistence.ObjectPersisterFactory;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.memory.CacheItem;
import com.octo.android.robospice.persistence.memory.LruCache;
import com.octo.android.robospice.persistence.memory.LruCacheObjectPersister;

/**
 * RoboSpice service running the network requests with google-http-client. A request run with a
 * cache key has its result saved, so results of every class are kept in memory; they are never
 * read back, as every request is run with an always-expired cache duration.
 */
public class HttpService extends GoogleHttpClientSpiceService {

    /**
     * Maximum number of cached results per class, not across all classes.
     */
    private static final int CACHE_SIZE = 20;

    @Override
    public CacheManager createCacheManager(Application application) throws CacheCreationException {
        CacheManager cacheManager = new CacheManager();
        // The factory is asked for a persister per data class, so each class gets a separate
        // cache.
        cacheManager.addPersister(new ObjectPersisterFactory(application) {
            @Override
            public <DATA> ObjectPersister<DATA> createObjectPersister(Class<DATA> clazz) {
                // A new LruCache per call: with 20 entries held, storing a 21st evicts the least
                // recently used one of that class.
                return new LruCacheObjectPersister<DATA>(clazz, new LruCache<Object, CacheItem<DATA>>(CACHE_SIZE));
            }
        });
        return cacheManager;
    }
}
