/*
 * Tab container for the radio page. It places a NAVGroupLayout titled from radio_tab_titles above
 * a ScrollableViewPager with swiping turned off, so pages change only through tab selection.
 * TabSelectListener forwards each tab tap to setTabIndex, which moves both the nav and the pager.
 * Callers add TabFragments with addTab and then call buildPages, which wraps them in a
 * TabPagerAdapter tied to the hosting BaseActivity's fragment manager. isAtTop reports the atTop
 * flag of the fragment at the current index.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.fragments.TabPagerAdapter;
import com.dorvinia.subfm.Sub.template13.fragments.TabFragment;
import com.dorvinia.subfm.Sub.views.NAVGroupLayout;
import com.dorvinia.subfm.Sub.views.NavGroupListener;
import com.dorvinia.subfm.Sub.views.ScrollableViewPager;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.views.TopStateProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台页的标签页容器
 * 
 */
public final class TabContainerView extends LinearLayout implements TopStateProvider {

    /**
     * Filled by addTab, in page order.
     */
    public List<TabFragment> tabFragments = new ArrayList<TabFragment>();
    public List tabViews;
    /**
     * Defaults to tab 1; isAtTop reads tabFragments at this index.
     */
    private int tabIndex = 1;
    private ViewMarker tabClickListener;
    private NavGroupListener tabListener = new TabSelectListener(this);

    private NAVGroupLayout navLayout;
    public ScrollableViewPager pager;

    public TabContainerView(Context context) {
        super(context, null);
        setOrientation(VERTICAL);
        inflate(context, R.layout.tem13_tab_container, this);
        setBackgroundResource(R.color.tem13_tab_background);

        navLayout = (NAVGroupLayout) findViewById(R.id.radio_nav);

        pager = (ScrollableViewPager) findViewById(R.id.radio_pages);
        // Keeps up to two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pager.setCanScroll(false);// 禁止滑动

        String[] tags = getResources().getStringArray(R.array.radio_tab_titles);
        navLayout.setTabs(tags, tabListener);
    }

    public final void setRadioId(long radioId) {
        AppContext.getStorage().radioStorage.getRadio(radioId);
    }

    public final void setTabIndex(int tabIndex) {
        // Indices outside 0 to 3 are ignored. This bound is fixed and does not follow how many
        // tabs were added.
        if (tabIndex >= 0 && tabIndex < 4) {
            this.tabIndex = tabIndex;
            navLayout.setPosition(tabIndex);
            pager.setCurrentPage(tabIndex);
        }
    }

    /**
     * Call after every addTab call. The context must be a BaseActivity, or the cast below throws.
     */
    public final void buildPages() {

        tabViews = new ArrayList();
        for (TabFragment tab : tabFragments) {
            tabViews.add(tab);
        }
        TabPagerAdapter titlePagerAdapter = new TabPagerAdapter(
                ((BaseActivity) getContext()).fragmentManager, pager, tabViews);
        titlePagerAdapter.pageChangeListener = new TabPageChangeListener(this);
    }

    public final void addTab(TabFragment view) {
        tabFragments.add(view);
    }

    @Override
    public final boolean isAtTop() {
        // Needs at least tabIndex + 1 fragments, so with the default index of 1 at least two must
        // be added.
        return tabFragments.get(tabIndex).atTop;
    }

    public final int getCurTagIndex() {
        return tabIndex;
    }

    public final void setOnTabClickListener(ViewMarker listener) {
        this.tabClickListener = listener;
    }

}
