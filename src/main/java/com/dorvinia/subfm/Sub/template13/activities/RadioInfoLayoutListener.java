/*
 * Once the stretch header of SubTem13RadioInfoActivity has been laid out, gives the tab view the
 * full width and the header's measured height.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.widget.LinearLayout;

import com.dorvinia.subfm.views.LayoutCompleteListener;

final class RadioInfoLayoutListener implements LayoutCompleteListener {
    final SubTem13RadioInfoActivity activity;

    RadioInfoLayoutListener(SubTem13RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutComplete() {
        // The measured height is read here because the header has been measured by the time layout
        // completes.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.stretchHeader.getMeasuredHeight());
        activity.tabView.setLayoutParams(params);
    }
}
