/*
 * Deletes the programs selected in ProgramListFragment from program storage on the main thread,
 * then flips edit mode and reloads the list.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.view.View;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.template13.adapters.RadioProgramAdapter;
import com.dorvinia.subfm.model.RadioItem;

import java.util.ArrayList;

final class ProgramDeleteClickListener implements View.OnClickListener {
    final ProgramListFragment fragment;

    ProgramDeleteClickListener(final ProgramListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final RadioProgramAdapter adapter = this.fragment.adapter;
        // The selection is collected first and deleted in a second pass, so storage is not changed
        // while adapter.items is being walked.
        final ArrayList<RadioItem> itemsToBeDeleted = new ArrayList<RadioItem>();
        for (final RadioItem radioItem : adapter.items) {
            if (radioItem.selected) {
                itemsToBeDeleted.add(radioItem);
            }
        }
        for (final RadioItem radioItem2 : itemsToBeDeleted) {
            if (radioItem2.program == null) {
                continue;
            }

            final long programId = radioItem2.program.id;
            // Each selected program's id is passed to deleteProgram along with the value 1.
            AppContext.getStorage().programStorage.deleteProgram(programId, 1);
        }
        // toggleEditing redraws with the old items, then reloadList refills them from storage.
        this.fragment.toggleEditing();
        this.fragment.reloadList();
    }
}
