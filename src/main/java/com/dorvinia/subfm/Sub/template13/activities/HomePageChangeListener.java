/*
 * Keeps the home screen's navigation tabs in step with its pager: each page change marks the tab
 * at the same position as selected, without telling the tab listener.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import com.dorvinia.subfm.Sub.fragments.PageChangeListener;

final class HomePageChangeListener extends PageChangeListener {
    final SubTemp13HomeActivity activity;

    HomePageChangeListener(SubTemp13HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int position) {
        this.activity.navHeader.navGroup.setPosition(position);
    }
}
