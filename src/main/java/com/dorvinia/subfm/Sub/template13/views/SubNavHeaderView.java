/*
 * Header bar with a tab group and a settings button. Tab picks go through NavHeaderListener to an
 * optional ChangeIndexListener, and settings clicks go through SettingsClickListener.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.views.NAVGroupLayout;
import com.dorvinia.subfm.Sub.views.NavGroupListener;

@SuppressLint("ResourceAsColor")
public class SubNavHeaderView extends RelativeLayout {

	public NAVGroupLayout navGroup;
	private ImageView settingsButton;
	/**
	 * Initialised as a field so it already exists when the constructor passes it to setTabs.
	 */
	private NavGroupListener navListener = new NavHeaderListener(this);
	/**
	 * Package-visible so NavHeaderListener can read it; null until setChangeIndexListener is
	 * called.
	 */
	ChangeIndexListener changeListener;

	public SubNavHeaderView(Context context) {
		this(context, null);
	}

	public SubNavHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.tem13_nav_header, this);
		navGroup = (NAVGroupLayout) findViewById(R.id.nav_group);
		settingsButton = (ImageView) findViewById(R.id.settings);

		navGroup.setTitleColor(R.color.white);
		// Tab titles come from the string array resource.
		navGroup.setTabs(getResources().getStringArray(R.array.navgroup_titles13), navListener);
		settingsButton.setOnClickListener(new SettingsClickListener(this));
	}
	

	public void setChangeIndexListener(ChangeIndexListener listener) {
		changeListener = listener;
	}

}
