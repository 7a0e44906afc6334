/*
 * Edit button handler for ProgramListFragment; each click flips edit mode through toggleEditing,
 * which also updates the bars and the adapter.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.view.View;

final class ProgramEditClickListener implements View.OnClickListener {
    final ProgramListFragment fragment;

    ProgramEditClickListener(final ProgramListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.toggleEditing();
    }
}
