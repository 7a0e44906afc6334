package com.dorvinia.subfm.task;

/**
 * Holds the callback that hears how tasks end.
 */
public final class TaskManager {
    private static final TaskManager instance = new TaskManager();
    /**
     * setCallback replaces it, so only the last callback set is held.
     */
    private TaskCallback callback;

    public static TaskManager getInstance() {
        return instance;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }
}
