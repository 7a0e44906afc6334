/*
 * Row-click listener for the program list that keeps a reference to the ProgramListFragment2 it
 * was built for; its onItemClick takes no action.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.view.View;
import android.widget.AdapterView;

final class ProgramItemClickListener implements AdapterView.OnItemClickListener {
	final ProgramListFragment2 fragment;
	
	ProgramItemClickListener(ProgramListFragment2 fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}
}
