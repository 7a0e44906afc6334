/*
 * Grid adapter over a list of radio ids; each cell is a RadioInfoView given its radio id.
 */
package com.dorvinia.subfm.Sub.template13.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvinia.subfm.Sub.template13.views.RadioInfoView;

import java.util.ArrayList;
import java.util.List;

public final class RadioIdAdapter extends BaseAdapter {
    private Context context;
    /**
     * Filled and cleared by the owning activity, which then calls notifyDataSetChanged.
     */
    public List<Long> radioIds = new ArrayList<Long>(); // 每个item是一个电台id

    public RadioIdAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.radioIds.size();
    }

    @Override
    public final Object getItem(int position) {
        if ((position >= 0) && (position < this.radioIds.size()))
            return this.radioIds.get(position);
        return null;
    }

    /**
     * Returns the radio id itself, not the position; out-of-range positions give 0.
     */
    @Override
    public final long getItemId(int position) {
        if ((position >= 0) && (position < this.radioIds.size()))
            return this.radioIds.get(position).longValue();
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RadioInfoView view = null;

        // Only a recycled RadioInfoView is reused; any other view type is replaced.
        if (convertView != null) {
            if ((convertView instanceof RadioInfoView)) {
                view = (RadioInfoView) convertView;
            }
        }

        if (view == null)
            view = new RadioInfoView(this.context);

        // The cell gets its radio id through getItemId, so an invalid position binds id 0.
        view.setRadioId(getItemId(position));

        return view;
    }
}
