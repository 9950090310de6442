package com.telvitec.mobilesdk.tasks.factories;

import com.telvitec.mobilesdk.listeners.DownloadListener;
import com.telvitec.mobilesdk.tasks.ArchiveDownloadTask;
import com.telvitec.mobilesdk.tasks.DedicatedArchiveDownloadTask;

import java.util.HashMap;

/**
 * Factory Class that keeps the ArchiveDownloadTask instances it creates in a hash map, one per task identifier.
 */
public class ArchiveDownloadFactory {
    /**
     * Static, so tasks stay referenced for the whole process and are shared by every caller.
     * HashMap is unsynchronized, so concurrent calls need outside locking.
     */
    private static final HashMap<String, ArchiveDownloadTask>          M_DOWNLOAD_TASK_HASH_MAP = new HashMap<String, ArchiveDownloadTask>();
    /**
     * Keyed by campaign ID and kept apart from the task-identifier map, so the same string may
     * appear in both without clashing.
     */
    private static final HashMap<String, DedicatedArchiveDownloadTask> M_DEDICATED_DOWNLOAD_TASK_HASH_MAP = new HashMap<String, DedicatedArchiveDownloadTask>();

    /**
     * Creates a new ArchiveDownloadTask and stores it under the given task identifier, replacing any previous one.
     * @param idTask task identifier
     * @param url url to download from
     * @param userId userId
     * @param country country code
     * @param pubId publisher id
     * @param SDKVersion API version
     * @param type format type
     * @param platform platform type
     * @param format ad format
     * @param key token
     * @param downloadListener download listener handler
     * @return the new ArchiveDownloadTask
     */
    public static ArchiveDownloadTask getResource(final String idTask,
                                                  final String url,
                                                  final String userId,
                                                  final String country,
                                                  final String pubId,
                                                  final String SDKVersion,
                                                  final String type,
                                                  final String platform,
                                                  final String format,
                                                  final String key,
                                                  final DownloadListener downloadListener) {
        final ArchiveDownloadTask existingTask = M_DOWNLOAD_TASK_HASH_MAP.get(idTask);
        if (existingTask != null)
            M_DOWNLOAD_TASK_HASH_MAP.remove(existingTask);

        // A fresh task is built on every call; a stored task is never handed back, even for a
        // repeated identifier.
        final ArchiveDownloadTask newTask = new ArchiveDownloadTask(url, userId, country, pubId,
                SDKVersion, type, platform, format, key, downloadListener);
        // put replaces whatever was stored under idTask, so the map holds at most one task per
        // identifier.
        M_DOWNLOAD_TASK_HASH_MAP.put(idTask, newTask);

        return newTask;
    }

        /**
         * Creates a new DedicatedArchiveDownloadTask and stores it under the given campaign ID, replacing any previous one.
         * @param campaignId Campaign ID.
         * @param url URL of ressource to download.
         * @param format of dedicated AD.
         * @param downloadListener download listener handler.
         * @return the new DedicatedArchiveDownloadTask
         */
        public static DedicatedArchiveDownloadTask getDedicatedResource(final String campaignId,
                                                                        final String url,
                                                                        final String format,
                                                                        final DownloadListener downloadListener) {
                final DedicatedArchiveDownloadTask existingTask = M_DEDICATED_DOWNLOAD_TASK_HASH_MAP.get(campaignId);
                if (existingTask != null) {
                        M_DEDICATED_DOWNLOAD_TASK_HASH_MAP.remove(existingTask);
                }

                final DedicatedArchiveDownloadTask newTask = new DedicatedArchiveDownloadTask(url, campaignId, format, downloadListener);
                // Same rule as above: one task per campaign ID, and the latest call wins.
                M_DEDICATED_DOWNLOAD_TASK_HASH_MAP.put(campaignId, newTask);

                return newTask;
        }
}
