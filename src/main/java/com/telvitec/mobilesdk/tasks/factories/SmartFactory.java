package com.telvitec.mobilesdk.tasks.factories;

import com.telvitec.mobilesdk.listeners.DownloadListener;
import com.telvitec.mobilesdk.tasks.SmartTask;

import java.util.HashMap;

/**
 * Factory Class that keeps the SmartTask instances it creates in a hash map, one per hash key.
 */
public class SmartFactory {
    /**
     * Static and unsynchronized: tasks stay referenced for the process lifetime, and concurrent
     * callers need outside locking.
     */
    private static final HashMap<String, SmartTask> SMART_TASK_HASH_MAP = new HashMap<String, SmartTask>();

    /**
     * Creates a new SmartTask and stores it under the given hash key, replacing any previous one.
     * @param userId userId
     * @param country country code
     * @param pubId publisher identifier
     * @param sdkVersion API version
     * @param platform platform type
     * @param downloadListener download listener handler
     * @param hashKey Hash key to identify instance
     * @return the new SmartTask
     */
    public static SmartTask getResource(final String userId,
                                        final String country,
                                        final String pubId,
                                        final String sdkVersion,
                                        final String platform,
                                        final DownloadListener downloadListener,
                                        final String hashKey) {
        final SmartTask existingTask = SMART_TASK_HASH_MAP.get(hashKey);
        if (existingTask != null) {
            SMART_TASK_HASH_MAP.remove(existingTask);
        }

        // The task is built without hashKey; the key only decides which map slot the task
        // occupies.
        final SmartTask newTask = new SmartTask(userId, country, pubId, sdkVersion, platform, downloadListener);
        // put overwrites the earlier task under hashKey. HashMap also accepts a null key, so a
        // null hashKey shares one slot.
        SMART_TASK_HASH_MAP.put(hashKey, newTask);

        return newTask;
    }
}
