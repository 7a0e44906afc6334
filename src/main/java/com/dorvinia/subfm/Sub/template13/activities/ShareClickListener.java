/*
 * Shares the program the player is currently on by passing its id to ShareUtil, with the activity
 * as context.
 */
package com.dorvinia.subfm.Sub.template13.activities;

import android.view.View;

import com.dorvinia.subfm.audioengine.player.PlayerHelper;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.util.ShareUtil;

final class ShareClickListener implements View.OnClickListener {
    final Tem13PlayControlActivity activity;

    ShareClickListener(Tem13PlayControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Program program = PlayerHelper.getPlayer().getCurrentProgram();
        // With no current program in the player, the click does nothing.
        if (program != null) {
            ShareUtil.shareProgram(this.activity, program.id);
        }
    }
}
