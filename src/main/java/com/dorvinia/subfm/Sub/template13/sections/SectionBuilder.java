/*
 * Lays out a flat item list as titled sections, each a grid of three-column cover rows, inside a
 * vertical root view. sectionSums gives each section's item count as numeric strings. populate
 * slices the items by running sums, and buildRow renders each slice under its title.
 */
package com.dorvinia.subfm.Sub.template13.sections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.template13.views.RadioCoverView2;
import com.dorvinia.subfm.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public final class SectionBuilder {

	/**
	 * Pixel value of 12dp, computed on the first call and reused by all later calls.
	 */
	private static int spacing;

	public static void populate(Context context, LinearLayout rootView, List<SectionItem> items, String[] sections, String[] sectionSums) {

		// Mismatched array lengths add nothing to rootView.
		if (sections.length != sectionSums.length) {
			return;
		}

		if (spacing == 0) {
			spacing = DisplayUtils.dpToPx(context, 12.0f);
		}

		// Slices follow running sums; e.g. sums {"3","5"} give section 0 items 0-2 and section 1
		// items 3-7. Slices running past items.size() are cut short and may be empty.
		int maxIndex = 0;
		int minIndex = 0;
		for (int i = 0; i < sections.length; i++) {
			List<SectionItem> sections1 = new ArrayList<SectionItem>();
			if (i == 0) {
				maxIndex = sumCounts(0, sectionSums);
				minIndex = 0;
				for (int j = minIndex; j < maxIndex && j < items.size(); j++) {
					sections1.add(items.get(j));
				}
			} else {
				minIndex = sumCounts(i - 1, sectionSums);
				maxIndex = sumCounts(i, sectionSums);
				for (int j = minIndex; j < maxIndex && j < items.size(); j++) {
					sections1.add(items.get(j));
				}
			}
			rootView.addView(buildRow(context, sections1, sections[i]));
		}
	}

	private static View buildRow(Context context, List<SectionItem> rowItems, String section) {
		LinearLayout sectionView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tem_13_section_layout, null);
		((TextView) sectionView.findViewById(R.id.tv_section_type)).setText(section);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = null;
		// Each cell is a third of the screen width after three spacings; e.g. 1080 px with spacing
		// 36 gives (1080 - 108) / 3 = 324 px square.
		int imageWidth = (DisplayUtils.getScreenWidth(context) - spacing * 3) / 3;

		for (int i = 0; i < rowItems.size(); i++) {
			RadioCoverView2 picView = new RadioCoverView2(context);
			String title = rowItems.get(i).title;
			if (picView.titleView != null) {
				picView.radioName = title;
				picView.titleView.setText(title);
				// radioIndex is the position within this section, not within the whole item list,
				// and is set only when the cover view has a title view.
				picView.radioIndex = i;
			}
			picView.setCover(rowItems.get(i).cover);
			layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
			// The second and third cells of a row get a left margin of half the spacing.
			if (i % 3 > 0) {
				layoutParams.setMargins(spacing / 2, 0, 0, 0);
			}
			row.addView(picView, layoutParams);
			// A row is closed after every third item or at the last item, and a new row starts
			// only if items remain; an empty list yields just the titled header.
			if ((i + 1) % 3 == 0 || i == rowItems.size() - 1) {
				layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				layoutParams.setMargins(0, 0, 0, spacing / 2);

				sectionView.addView(row, layoutParams);
				if (i < rowItems.size() - 1) {
					row = new LinearLayout(context);
					row.setOrientation(LinearLayout.HORIZONTAL);
				}
			}
		}
		return sectionView;
	}

	/**
	 * Adds the first index + 1 entries; a non-numeric entry throws NumberFormatException.
	 */
	private static int sumCounts(int index, String[] sectionSums) {
		int counts = 0;
		for (int i = 0; i <= index && i < sectionSums.length; i++) {
			counts += Integer.parseInt(sectionSums[i]);
		}
		return counts;
	}
}
