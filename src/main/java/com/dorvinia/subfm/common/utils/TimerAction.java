package com.dorvinia.subfm.common.utils;

/**
 * The work of a ProgressTimer tick; true asks a repeating timer for the next tick.
 */
public interface TimerAction {
    /**
     * Runs on the main looper. Return false to end a repeating timer.
     */
    boolean onTick();
}
