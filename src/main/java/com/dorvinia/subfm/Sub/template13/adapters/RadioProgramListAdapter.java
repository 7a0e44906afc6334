/*
 * Adapter for one radio's programmes, loaded from programme storage for a fixed radio id in the
 * constructor and reloaded on every notifyDataSetChanged. Each row re-reads its programme from
 * storage by id and marks it for marquee when the id equals playingId.
 */
package com.dorvinia.subfm.Sub.template13.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.Sub.template13.views.ProgramListItemView;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.views.ItemView;
import com.dorvinia.subfm.views.ListItemView;

import java.util.ArrayList;
import java.util.List;

public final class RadioProgramListAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Local copy of storage contents, replaced in full on each reload.
	 */
	private List programs;
	private long radioId;
	private ItemView currentView;
	private long playingId;

	/**
	 * Loads the programmes at once, so getCount is correct before the first notify.
	 */
	public RadioProgramListAdapter(Context paramContext, long paramLong)
	{
		this.context = paramContext;
		this.radioId = paramLong;
		this.programs = new ArrayList();
		this.programs.addAll(AppContext.getStorage().programStorage.getPrograms(this.radioId));
		this.currentView = null;
	}

	public final int getCount()
	{
		return this.programs.size();
	}

	public final Object getItem(int paramInt)
	{
		if (paramInt < getCount()) {
			return this.programs.get(paramInt);
		}
		return null;
	}

	/**
	 * Returns the programme's own id, which getView uses for the storage lookup and the marquee
	 * check.
	 */
	public final long getItemId(int paramInt) {
		if (paramInt < getCount()) {
			return ((Program)this.programs.get(paramInt)).id;
		}
		return 0L;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		ProgramListItemView localItemView = null;
		if ((paramView instanceof ListItemView)) {
			localItemView = (ProgramListItemView)paramView;
		}
		if (localItemView == null) {
			localItemView = new ProgramListItemView(this.context);
		}
		// Looks the programme up again by id rather than using the list entry, so the row shows
		// what storage holds now.
		long l = getItemId(paramInt);
		Program localProgram = AppContext.getStorage().programStorage.getProgram(l);
		// When storage has no such programme, a recycled row keeps its previous content.
		if (localProgram != null) {
			localItemView.setProgram(localProgram);
		}
		localItemView.setCanMarquee(l == this.playingId);

		return localItemView;
	}

	/**
	 * Re-reads the list from storage before notifying the list view, so callers only need to call
	 * this to pick up storage changes.
	 */
	public final void notifyDataSetChanged()
	{
		this.programs.clear();
		this.programs.addAll(AppContext.getStorage().programStorage.getPrograms(this.radioId));
		super.notifyDataSetChanged();
	}
}
