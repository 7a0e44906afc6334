/*
 * Click handler for programme rows in RadioProgramAdapter; the row's ProgramViewHolder is read
 * from its tag. In edit mode a click flips the item's favourite flag and redraws its icon.
 * Otherwise it toggles play/pause when the row's programme is already the current one, or starts
 * playing that programme.
 */
package com.dorvinia.subfm.Sub.template13.adapters;

import android.view.View;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.audioengine.player.PlayListManager;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.RadioItem;

final class FavoriteClickListener implements View.OnClickListener {
    final RadioProgramAdapter adapter;

    FavoriteClickListener(RadioProgramAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        ProgramViewHolder holder = (ProgramViewHolder) v.getTag();

        // Rows without a holder tag are ignored.
        if (holder == null) {
            return;
        }

        // Reads the adapter's current mode at click time, not the mode the row was drawn in.
        if (adapter.editMode) {
            RadioItem radio = holder.radio;
            radio.favorite = (!radio.favorite);
            holder.updateFavoriteIcon();
        } else if (holder.radio.program != null) {
            Program localProgram = PlayListManager.getInstance().getCurrentProgram();
            // Programmes are compared by id, so a second tap on the playing programme pauses or
            // resumes it instead of restarting it.
            if ((localProgram != null) && (localProgram.id == holder.radio.program.id))
                AppContext.getPlayer().togglePlayPause();
            else
                PlayListManager.play(2, 2L, holder.radio.program.id);
        }
    }
}
