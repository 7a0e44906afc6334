package com.dorvinia.subfm.views;

/**
 * Told when a view's measured height changed.
 */
public interface LayoutCompleteListener {
    /**
     * Called after the measured height changed, not after every layout.
     */
    void onLayoutComplete();
}
