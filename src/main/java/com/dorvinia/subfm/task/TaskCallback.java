/*
 * Three outcome callbacks, each given an error type, the task and a message.
 */
package com.dorvinia.subfm.task;

/**
 * Told how a Task ended.
 */
public interface TaskCallback {
    void onSuccess(int errType, Task task, String message);

    void onFailed(int errType, Task task, String message);

    void onCancel(int errType, Task task, String message);
}
