/*
 * Select-all handler for ProgramListFragment: it sets selected on every RadioItem in the adapter
 * and redraws, and ProgramDeleteClickListener later deletes exactly the items carrying that flag.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.view.View;

import com.dorvinia.subfm.Sub.template13.adapters.RadioProgramAdapter;
import com.dorvinia.subfm.model.RadioItem;

final class ProgramSelectAllClickListener implements View.OnClickListener {
    final ProgramListFragment fragment;

    ProgramSelectAllClickListener(final ProgramListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final RadioProgramAdapter adapter = this.fragment.adapter;
        for (final RadioItem radioItem : adapter.items) {
            radioItem.selected = true;
        }
        adapter.notifyDataSetChanged();
    }
}
