/*
 * Forwards tab selections from the nav group to the header's change listener, and drops them while
 * none is set.
 */
package com.dorvinia.subfm.Sub.template13.views;

import com.dorvinia.subfm.Sub.views.NavGroupListener;

final class NavHeaderListener implements NavGroupListener {
	final SubNavHeaderView owner;

	NavHeaderListener(SubNavHeaderView view) {
		owner = view;
	}

	@Override
	public void onTabSelected(int index) {
		if (owner.changeListener != null) {
			owner.changeListener.onIndexChanged(index);
		}
	}
}
