/*
 * Page change listener that TabContainerView attaches to its pager adapter. onPageChanged is
 * empty, so page changes cause no action here.
 */
package com.dorvinia.subfm.Sub.template13.views;

import com.dorvinia.subfm.Sub.fragments.PageChangeListener;

public final class TabPageChangeListener extends PageChangeListener {
    final TabContainerView owner;

    public TabPageChangeListener(TabContainerView containerView) {
        super();
        this.owner = containerView;
    }

    @Override
    public final void onPageChanged(int position) {

    }

}
