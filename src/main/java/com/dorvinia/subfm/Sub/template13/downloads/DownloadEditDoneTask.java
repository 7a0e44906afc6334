/*
 * Main-thread completion of a download deletion: it dismisses the progress dialog, flips edit
 * mode, and reloads the list from the download manager.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import com.dorvinia.subfm.Sub.template13.adapters.DownloadRadioAdapter;
import com.dorvinia.subfm.activities.BaseActivity;

final class DownloadEditDoneTask implements Runnable {
    final DownloadFragment fragment;

    DownloadEditDoneTask(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((BaseActivity)fragment.activity).dismissProgressDialog();
        // This is a flip rather than a plain false, so edit mode ends only if it was on when the
        // deletion started.
        fragment.editing = !fragment.editing;
        fragment.updateEditMode();
        final DownloadRadioAdapter adapter = fragment.adapter;
        adapter.editMode = fragment.editing;
        adapter.notifyDataSetChanged();
        fragment.reloadList();
    }
}
