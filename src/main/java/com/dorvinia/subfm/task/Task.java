package com.dorvinia.subfm.task;

/**
 * A background task reported to a TaskCallback.
 */
public class Task {
}
