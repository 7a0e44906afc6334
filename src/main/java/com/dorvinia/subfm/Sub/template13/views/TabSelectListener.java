/*
 * Passes each nav tab selection to TabContainerView.setTabIndex, which ignores positions outside 0
 * to 3.
 */
package com.dorvinia.subfm.Sub.template13.views;

import com.dorvinia.subfm.Sub.views.NavGroupListener;

final class TabSelectListener implements NavGroupListener {
    final TabContainerView owner;

    TabSelectListener(TabContainerView containerView) {
        this.owner = containerView;
    }

    @Override
    public final void onTabSelected(int viewPosition) {
        owner.setTabIndex(viewPosition);
    }

}
