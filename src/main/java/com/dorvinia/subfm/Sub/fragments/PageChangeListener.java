package com.dorvinia.subfm.Sub.fragments;

/**
 * Told the new page of a TabPagerAdapter's pager.
 */
public abstract class PageChangeListener {
    /**
     * position is the newly selected page, counted from zero.
     */
    public abstract void onPageChanged(int position);
}
