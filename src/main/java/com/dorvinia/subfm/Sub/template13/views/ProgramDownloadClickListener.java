/*
 * Handles taps on a downloaded program row. In edit mode a tap flips the row's selection and
 * redraws its check mark; otherwise it plays the download or toggles its playback.
 */
package com.dorvinia.subfm.Sub.template13.views;

import android.view.View;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.model.Program;

final class ProgramDownloadClickListener implements View.OnClickListener {
    final ProgramDownloadItem owner;

    ProgramDownloadClickListener(ProgramDownloadItem itemView) {
        this.owner = itemView;
    }

    @Override
    public final void onClick(View v) {
        if (owner.program != null) {
            if (owner.program.editMode) {// 编辑模式
                owner.program.selected = !owner.program.selected;
                owner.updateCheckState();
            } else {// 正常模式
                // Only state 8 leads to playback. Outside edit mode, rows in any other download
                // state ignore taps.
                if (owner.program.download.state == 8) {
                    Program playProgram = PlayListManager.getInstance().getCurrentProgram();
                    // Programs are matched by id. A tap on the program already current toggles
                    // play and pause; any other program is started through PlayListManager.play
                    // with the download's program id.
                    if (playProgram != null && playProgram.id == owner.program.download.programId) {
                        AppContext.getPlayer().togglePlayPause();
                    } else {
                        PlayListManager.play(2, 2L, owner.program.download.programId);
                    }
                }
            }
        }

    }

}
