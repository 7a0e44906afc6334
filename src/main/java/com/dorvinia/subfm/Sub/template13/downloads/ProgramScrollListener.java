/*
 * Asks the fragment for more programs whenever the list nears its end, and records in the
 * fragment's atTop flag whether the list sits scrolled fully to its top.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.view.View;
import android.widget.AbsListView;

import com.dorvinia.subfm.framework.utils.Logger;

final class ProgramScrollListener implements AbsListView.OnScrollListener {
	final ProgramListFragment2 fragment;
		
	ProgramScrollListener(ProgramListFragment2 fragment) {
		this.fragment = fragment;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer; e.g. 20 items with first 10 and 8 visible gives 20
		// <= 20, so a load starts, and this check runs on every scroll callback.
		if (totalItemCount <= firstVisibleItem + visibleItemCount + 2) {
			fragment.loadMore();
		}
		boolean isAtTop = true;
		if (firstVisibleItem == 0) {
			// 获取listview在窗体中的位置
			View childView = view.getChildAt(0);
			if (childView != null) {
				int[] childLocation = new int[2];
				int[] listviewLocation = new int[2];
				childView.getLocationInWindow(childLocation);
				view.getLocationInWindow(listviewLocation);
				Logger.debug("dev isAtTop = %s, child = %s, listview = %s", false, childLocation[1], listviewLocation[1]);
				// The list counts as at top only when the first row's top edge lies exactly at the
				// list's own window y; a partly scrolled first row gives false.
				if (childLocation[1] != listviewLocation[1]) {
					isAtTop = false;
				}
			}
		} else {
			isAtTop = false;
		}
		fragment.atTop = isAtTop;
	}
}
