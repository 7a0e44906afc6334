/*
 * Back control listener for the radio group screen; every click finishes that activity.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.view.View;

final class RadioGroupBackClickListener implements View.OnClickListener {
    final SubTem13RadioGroupActivity activity;

    RadioGroupBackClickListener(SubTem13RadioGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
