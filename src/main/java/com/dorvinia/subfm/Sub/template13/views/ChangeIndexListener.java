/*
 * Callback that receives the newly selected tab index from SubNavHeaderView.
 */
package com.dorvinia.subfm.Sub.template13.views;

public interface ChangeIndexListener {
	void onIndexChanged(int index);
}
