/*
 * Back control listener for the radio info screen; every click finishes that activity.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.view.View;

final class RadioInfoBackClickListener implements View.OnClickListener {
    final SubTem13RadioInfoActivity activity;

    RadioInfoBackClickListener(SubTem13RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
