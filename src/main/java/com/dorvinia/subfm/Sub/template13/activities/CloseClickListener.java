/*
 * Click handler for the play control screen's close button; finishing the activity lets its
 * onDestroy unregister the timer and download listeners.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final Tem13PlayControlActivity activity;

    CloseClickListener(Tem13PlayControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

}
