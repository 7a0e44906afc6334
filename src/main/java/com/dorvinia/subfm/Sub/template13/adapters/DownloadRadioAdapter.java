/*
 * List adapter that shows each ProgramItem as a ProgramDownloadItem row. Before each row is bound,
 * the adapter-wide editMode is copied onto its item.
 */
package com.dorvinia.subfm.Sub.template13.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvinia.subfm.Sub.template13.views.ProgramDownloadItem;
import com.dorvinia.subfm.model.ProgramItem;

import java.util.ArrayList;
import java.util.List;

public final class DownloadRadioAdapter extends BaseAdapter {
    private Context context;
    public List<ProgramItem> items = new ArrayList<ProgramItem>();

    /**
     * Shared edit flag; callers set it and then redraw the list.
     */
    public boolean editMode;

    public DownloadRadioAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Returns null for positions outside the list instead of throwing.
     */
    @Override
    public final Object getItem(int position) {
        if ((position >= 0) && (position < getCount()))
            return this.items.get(position);
        return null;
    }

    /**
     * The row position is the id; out-of-range positions give 0.
     */
    @Override
    public final long getItemId(int position) {
        if ((position >= 0) && (position < getCount()))
            return position;
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProgramDownloadItem view;

        // Recycles the old row only when it is a ProgramDownloadItem; any other view type gets a
        // new row.
        if ((convertView == null) || (!(convertView instanceof ProgramDownloadItem)))
            view = new ProgramDownloadItem(this.context);
        else
            view = (ProgramDownloadItem) convertView;

        // Assumes a valid position; getItem's null for an invalid one would fail when editMode is
        // set on it.
        ProgramItem item = (ProgramItem) getItem(position);
        // The adapter-wide mode is copied onto each item just before binding, so toggling
        // editMode takes effect on the next redraw.
        item.editMode = editMode;
        view.setDownload(item);

        return view;
    }
}
