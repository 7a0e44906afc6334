/*
 * Select-all handler for DownloadFragment. It marks every item in the adapter as selected and
 * redraws the list; it never clears a selection, so clicking again leaves all items selected.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.view.View;

import com.dorvinia.subfm.Sub.template13.adapters.DownloadRadioAdapter;
import com.dorvinia.subfm.model.ProgramItem;

import java.util.Iterator;

final class DownloadSelectAllClickListener implements View.OnClickListener {

    final DownloadFragment fragment;

    DownloadSelectAllClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final DownloadRadioAdapter adapter = this.fragment.adapter;
        // The flags live on the same ProgramItem objects that DownloadDeleteTask later copies and
        // filters.
        final Iterator<ProgramItem> iterator = adapter.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().selected = true;
        }
        adapter.notifyDataSetChanged();
    }
}
