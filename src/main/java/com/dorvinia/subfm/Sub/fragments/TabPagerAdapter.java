/*
 * Serves a list of fragments as pager pages and passes each page selection to an optional
 * PageChangeListener.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Shows a list of fragments as the pages of a pager and reports page changes.
 */
public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    public PageChangeListener pageChangeListener;
    private final List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, ViewPager pager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        // Sets itself as both adapter and page listener, so callers only need to construct it. The
        // list is kept as passed, so getItem and getCount see later changes to it.
        pager.setAdapter(this);
        // Replaces any page listener previously set on this pager.
        pager.setOnPageChangeListener(this);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onPageSelected(int position) {
        // pageChangeListener is a public field that may be set after construction. Pages selected
        // before that are not reported.
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
