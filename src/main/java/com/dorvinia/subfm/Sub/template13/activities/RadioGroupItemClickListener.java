/*
 * Opens the radio info screen for a tapped radio group row. The row's adapter item id is passed on
 * as the radio id, so the list's adapter must return radio ids from getItemId.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.view.View;
import android.widget.AdapterView;

final class RadioGroupItemClickListener implements AdapterView.OnItemClickListener {
    final SubTem13RadioGroupActivity activity;

    RadioGroupItemClickListener(SubTem13RadioGroupActivity activity) {
        this.activity = activity;
    }

    /** The adapter's item id is the radio id. */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.startActivity(SubTem13RadioInfoActivity.createIntent(this.activity, id));
    }
}
