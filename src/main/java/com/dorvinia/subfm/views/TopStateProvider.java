package com.dorvinia.subfm.views;

/**
 * Says whether a scrolling content is at its top.
 */
public interface TopStateProvider {
    /**
     * True when the content cannot scroll further up. It is asked on each touch the container
     * intercepts.
     */
    boolean isAtTop();
}
