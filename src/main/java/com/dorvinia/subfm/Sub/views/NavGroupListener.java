package com.dorvinia.subfm.Sub.views;

/**
 * Told the tab a user taps in a NAVGroupLayout.
 */
public interface NavGroupListener {
    /**
     * index is the tapped tab's position from zero; it may be the one already selected.
     */
    void onTabSelected(int index);
}
