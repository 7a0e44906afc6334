package com.dorvinia.subfm.Sub.template13.views;

import com.dorvinia.subfm.Sub.views.OnNavClickListener;

/**
 * Forwards navigation bar clicks to setTabIndex.
 */
final class TabSelectListener implements OnNavClickListener {
    final TabContainerView owner;

    TabSelectListener(TabContainerView containerView) {
        this.owner = containerView;
    }

    @Override
    public final void onNavClick(int viewPosition) {
        owner.setTabIndex(viewPosition);
    }

}
