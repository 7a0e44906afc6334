/*
 * Toggles the shared sleep timer on each click by reading its current state and setting the
 * opposite, with the activity as context.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.view.View;

import com.dorvinia.subfm.util.TimerUtil;

final class SleepTimerClickListener implements View.OnClickListener {
    final Tem13PlayControlActivity activity;

    SleepTimerClickListener(Tem13PlayControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        TimerUtil.getInstance().setEnabled(this.activity, !TimerUtil.getInstance().isEnabled());
    }
}
