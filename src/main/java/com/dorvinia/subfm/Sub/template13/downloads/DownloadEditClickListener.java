/*
 * Edit button handler for DownloadFragment: it flips editing, updates the button label and bars,
 * and redraws the list in the new mode.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.view.View;

import com.dorvinia.subfm.Sub.template13.adapters.DownloadRadioAdapter;

final class DownloadEditClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    DownloadEditClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Toggles edit mode and keeps the adapter's editMode in step with it.
        this.fragment.editing = !this.fragment.editing;
        // updateEditMode reads the flag that was just flipped, so the toggle has to come first.
        this.fragment.updateEditMode();
        final DownloadRadioAdapter adapter = this.fragment.adapter;
        adapter.editMode = fragment.editing;
        adapter.notifyDataSetChanged();
    }
}
