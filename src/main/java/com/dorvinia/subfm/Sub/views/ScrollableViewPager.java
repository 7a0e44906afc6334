/*
 * Pager whose touch swiping can be turned off, while setCurrentPage still changes pages from code.
 */
package com.dorvinia.subfm.Sub.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be turned off.
 */
public class ScrollableViewPager extends ViewPager {
    private boolean canScroll = true;

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCurrentPage(int page) {
        setCurrentItem(page);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When scrolling is off, both touch methods return false, so the pager neither takes
        // touches from its children nor handles drags itself.
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll && super.onTouchEvent(event);
    }
}
