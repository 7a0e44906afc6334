/*
 * Click handler for a program list row. If the row's program is the current one, it toggles play
 * and pause; otherwise it starts that program through PlayListManager, passing the row's radio id.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.view.View;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.model.Program;

final class ProgramItemClickListener implements View.OnClickListener {
    final ProgramListItemView owner;

    ProgramItemClickListener(ProgramListItemView itemView) {
        this.owner = itemView;
    }

    @Override
    public final void onClick(View v) {
        Program playProgram = PlayListManager.getInstance().getCurrentProgram();
        // Programs are matched by id only.
        if (playProgram != null && playProgram.id == owner.program.id) {
            AppContext.getPlayer().togglePlayPause();
        } else {
            PlayListManager.play(0, owner.program.radioId, owner.program.id);
        }
    }

}
