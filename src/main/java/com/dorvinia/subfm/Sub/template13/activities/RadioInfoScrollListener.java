/*
 * Locks the stretch header of SubTem13RadioInfoActivity once the scroll offset reaches the top of
 * the tab view, and unlocks it while the offset is above that point.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import com.dorvinia.subfm.views.ScrollChangedListener;

final class RadioInfoScrollListener implements ScrollChangedListener {
    final SubTem13RadioInfoActivity activity;

    RadioInfoScrollListener(SubTem13RadioInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onScrollChanged(final int scrollY, final int oldScrollY) {
        // For example, with the tab top at 300, a scrollY of 300 or more disables header scrolling
        // and 299 enables it.
        if (activity.tabView.getTop() <= scrollY) {
            activity.stretchHeader.setCanScroll(false);
        }
        else {
            activity.stretchHeader.setCanScroll(true);
        }
    }
}
