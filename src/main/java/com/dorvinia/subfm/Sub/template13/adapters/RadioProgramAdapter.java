/*
 * Adapter for programme rows built from RadioItem entries. Each row is inflated once, holds a
 * ProgramViewHolder as its tag and a FavoriteClickListener as its click handler. Binding clears
 * the row, then fills the title, the radio name from storage and the duration. In edit mode it
 * shows the favourite toggle; otherwise it loads a cover image.
 */
package com.dorvinia.subfm.Sub.template13.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.image.loader.core.ImageLoader;
import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.Radio;
import com.dorvinia.subfm.model.RadioItem;
import com.dorvinia.subfm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class RadioProgramAdapter extends BaseAdapter {
    private Context context;
    /**
     * Copied onto each item when its row is drawn, and read by FavoriteClickListener when a row is
     * clicked.
     */
    public boolean editMode;
    public List<RadioItem> items = new ArrayList<RadioItem>(); // 每个item是一个RadioItem

    public RadioProgramAdapter(Context paramContext) {
        this.context = paramContext;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        if ((paramInt >= 0) && (paramInt < getCount()))
            return this.items.get(paramInt);
        return null;
    }

    @Override
    public final long getItemId(int paramInt) {
        if ((paramInt >= 0) && (paramInt < getCount()))
            return paramInt;
        return 0;
    }

    /**
     * Recycled views are assumed to come from this adapter, since their tag is cast straight to
     * ProgramViewHolder.
     */
    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Views and the click listener are set up only on first inflation; binding below runs for
        // every call.
        if (paramView == null) {
            paramView = LayoutInflater.from(context).inflate(
                    R.layout.item_sub_tem13_radio_program, null);

            ProgramViewHolder holder = new ProgramViewHolder(this);

            holder.coverView = (ImageView) paramView
                    .findViewById(R.id.item_tem13_download_radio_cover);
            holder.favoriteIcon = (ImageView) paramView
                    .findViewById(R.id.item_tem13_download_radio_favorite);
            holder.titleView = (TextView) paramView
                    .findViewById(R.id.item_tem13_download_radio_title);
            holder.subtitleView = (TextView) paramView
                    .findViewById(R.id.item_tem13_download_radio_subtitle);
            holder.durationView = (TextView) paramView
                    .findViewById(R.id.item_tem13_download_radio_duration);
            paramView.setTag(holder);
            paramView.setOnClickListener(new FavoriteClickListener(this));
        }

        ProgramViewHolder viewHolder = (ProgramViewHolder) paramView.getTag();
        RadioItem localRadioItem = (RadioItem) getItem(paramInt);
        // Stamping the mode on the item lets the edit check further down read it from the holder.
        localRadioItem.editMode = this.editMode;
        viewHolder.radio = localRadioItem;
        // Rows with no program, or whose radio is missing from storage below, are returned blank.
        viewHolder.titleView.setText("");
        viewHolder.subtitleView.setText("");
        viewHolder.durationView.setText("");
        viewHolder.coverView.setImageResource(R.drawable.ic_tem13_download_cover_default);
        if ((viewHolder.radio == null) || (viewHolder.radio.program == null))
            return paramView;

        Program localProgram = viewHolder.radio.program;
        // The radio name used as the subtitle comes from storage by the programme's radioId.
        Radio localFmModel = AppContext.getStorage().radioStorage.getRadio(localProgram.radioId);

        if (localFmModel == null)
            return paramView;

        viewHolder.titleView.setText(localProgram.name);
        viewHolder.subtitleView.setText(localFmModel.name);
        // Duration is in seconds; for example 125 gives 2 and 5, shown as 02'05''.
        int minutes = localProgram.duration / 60;
        int seconds = localProgram.duration % 60;
        viewHolder.durationView.setText(String.format("%02d'%02d''", minutes, seconds));

        if (viewHolder.radio.editMode) {
            // Edit mode hides the cover and shows the favourite toggle.
            viewHolder.coverView.setVisibility(View.GONE);
            viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
            viewHolder.updateFavoriteIcon();
        } else {
            viewHolder.coverView.setVisibility(View.VISIBLE);
            viewHolder.favoriteIcon.setVisibility(View.GONE);
            // Reset to the default image so a recycled row never shows another programme's cover
            // while the new one loads.
            viewHolder.coverView.setImageResource(R.drawable.ic_tem13_download_cover_default);

            String coverUrl = localProgram.imageUrl;

            // Uses the programme's own image first and falls back to the radio's thumbnail cover.
            if (StringUtil.isEmpty(coverUrl)
                    && (localFmModel.cover != null)
                    && (localFmModel.cover.thumb != null))
                coverUrl = localFmModel.cover.thumb.url;

            if (!StringUtil.isEmpty(coverUrl)) {
                ImageLoader.getInstance().displayImage(coverUrl, viewHolder.coverView);
            }
        }
        return paramView;
    }
}
