package com.dorvinia.subfm.views;

/**
 * Told a view's new and old vertical scroll.
 */
public interface ScrollChangedListener {
    /**
     * Both values are vertical offsets in pixels. The new one comes first, then the previous one.
     */
    void onScrollChanged(int scrollY, int oldScrollY);
}
