package com.telvitec.mobilesdk.tasks.factories;

import com.telvitec.mobilesdk.listeners.ExtractListener;
import com.telvitec.mobilesdk.tasks.ArchiveExtractTask;

import java.util.HashMap;

/**
 * Factory Class that keeps the ArchiveExtractTask instances it creates in a hash map, one per task identifier.
 */
public class ArchiveExtractFactory {
    /**
     * Static and unsynchronized: entries live as long as the process, and concurrent callers need
     * outside locking.
     */
    private static final HashMap<String, ArchiveExtractTask> EXTRACT_TASK_HASH_MAP = new HashMap<String, ArchiveExtractTask>();

    /**
     * Creates a new ArchiveExtractTask and stores it under the given task identifier, replacing any previous one.
     * @param idTask task identifier
     * @param extractListener extract client
     * @return ArchiveExtractTask
     */
    public static ArchiveExtractTask getResource(final String idTask,
                                                 final ExtractListener extractListener) {
        final ArchiveExtractTask existingTask = EXTRACT_TASK_HASH_MAP.get(idTask);
        if (existingTask != null)
            EXTRACT_TASK_HASH_MAP.remove(existingTask);

        // Always a new task; the put below drops the map's reference to any earlier task under
        // idTask.
        final ArchiveExtractTask newTask = new ArchiveExtractTask(extractListener);
        EXTRACT_TASK_HASH_MAP.put(idTask, newTask);

        return newTask;
    }
}
