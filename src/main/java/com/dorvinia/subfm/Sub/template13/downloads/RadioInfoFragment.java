/*
 * Shows a radio's first host name, its name and its formatted duration, all read from local
 * storage for the radio id in the fragment arguments. onCreate must run before onCreateView so
 * radioId is set; without arguments it stays 0.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.template13.fragments.TabFragment;
import com.dorvinia.subfm.model.Host;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.util.TextUtil;

public final class RadioInfoFragment extends TabFragment {

	private long radioId;
	private TextView hostView;
	private TextView nameView;
	private TextView durationView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.tem13_radio_info, null);
		hostView = (TextView) view.findViewById(R.id.title);
		nameView = (TextView) view.findViewById(R.id.name);
		durationView = (TextView) view.findViewById(R.id.duration);

		// If the radio is not stored, all three text views keep their layout text.
		Radio radio = AppContext.getStorage().radioStorage.getRadio(radioId);
		if (radio != null) {
			if (radio.hostIds != null && radio.hostIds.size() > 0) {
				// Only the first host id is looked up; a missing host leaves the host view
				// unchanged.
				Host host = AppContext.getStorage().hostManager.getHost(radio.hostIds.get(0));
				if (host != null) {
					hostView.setText(host.name);
				}
			}
			nameView.setText(radio.name);
			// The duration is scaled by 1000 before formatting, so 90 is passed as 90000.
			durationView.setText(TextUtil.formatTime(radio.duration * 1000));
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = arguments;
		if (args != null) {
			radioId = args.getLong("radio_id", 0);
		}
	}

}
