/*
 * Click handler that starts the radio group activity from the tile's context, using the tile's
 * current radioName and radioIndex.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.view.View;

import com.dorvinia.subfm.Sub.template13.activities.SubTem13RadioGroupActivity;

final class RadioGroupClickListener implements View.OnClickListener {
    final RadioCoverView2 owner;

    RadioGroupClickListener(RadioCoverView2 view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        owner.context.startActivity(SubTem13RadioGroupActivity.createIntent(
                owner.context, owner.radioName, owner.radioIndex));
    }

}
