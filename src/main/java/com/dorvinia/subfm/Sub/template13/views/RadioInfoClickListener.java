package com.dorvinia.subfm.Sub.template13.views;

import android.view.View;

import com.dorvinia.subfm.Sub.template13.activities.SubTem13RadioInfoActivity;

/**
 * Brings the program list tab of the hosting activity into view when the cover view's "more"
 * button is clicked.
 */
final class RadioInfoClickListener implements View.OnClickListener {
    final RadioCoverView owner;

    RadioInfoClickListener(RadioCoverView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        // The cast assumes the view lives inside SubTem13RadioInfoActivity; any other host context
        // throws ClassCastException here.
        SubTem13RadioInfoActivity activity = (SubTem13RadioInfoActivity) owner.getContext();
        if (activity != null && activity.programListFragment != null) {
            activity.programListFragment.show(activity);
        }
    }
}
