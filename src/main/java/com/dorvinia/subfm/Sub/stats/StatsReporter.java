package com.dorvinia.subfm.Sub.stats;

import com.dorvinia.subfm.framework.utils.Logger;

/**
 * Stand-in for the analytics service the app reported to, which is not rebuilt: it only logs the
 * event.
 */
public final class StatsReporter {
    /**
     * Writes one debug line with the event number and returns nothing.
     */
    public static void report(int event) {
        Logger.debug("stats event %d", event);
    }
}
