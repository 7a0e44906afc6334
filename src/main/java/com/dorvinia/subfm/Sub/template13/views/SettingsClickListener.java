/*
 * Opens the settings screen using the intent from SubSettingActivity.createIntent, started from
 * the header view's context.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.view.View;

import com.dorvinia.subfm.Sub.activitis.SubSettingActivity;

final class SettingsClickListener implements View.OnClickListener {
	final SubNavHeaderView owner;

	SettingsClickListener(SubNavHeaderView view) {
		owner = view;
	}
	
	@Override
	public void onClick(View v) {
		owner.getContext().startActivity(SubSettingActivity.createIntent(owner.getContext()));
	}
}
