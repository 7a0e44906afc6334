/*
 * Builds a static information page from string-array resources. The cover and title arrays are
 * zipped by index into SectionItems, and SectionBuilder lays them out in the container together
 * with the section title and count arrays.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.template13.sections.SectionBuilder;
import com.dorvinia.subfm.Sub.template13.sections.SectionItem;
import com.dorvinia.subfm.activities.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class InfoListFragment extends BaseFragment {
    private LinearLayout container;

    @Override
    public final View onCreateContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // Inflated with no parent, unlike the list pages, so the root view's layout parameters
        // from XML are not applied.
        final View inflate = layoutInflater.inflate(R.layout.tem13_info_list, null);
        this.container = (LinearLayout)inflate.findViewById(R.id.info_list_container);
        final String[] stringArray = this.activity.getResources().getStringArray(R.array.info_tile_covers);
        final String[] stringArray2 = this.activity.getResources().getStringArray(R.array.info_tile_titles);
        final List<SectionItem> list = new ArrayList<SectionItem>();
        if (stringArray != null && stringArray2 != null) {
            // Items are paired by index and the loop stops at the shorter array: 5 covers and 4
            // titles give 4 items.
            for (int i = 0; i < stringArray.length && i < stringArray2.length; ++i) {
                final SectionItem item = new SectionItem();
                item.cover = stringArray[i];
                item.title = stringArray2[i];
                list.add(item);
            }
            // SectionBuilder runs only when both arrays exist, and receives the flat item list
            // along with the section titles and counts.
            SectionBuilder.populate(this.activity, this.container, list, this.activity.getResources().getStringArray(R.array.info_section_titles), this.activity.getResources().getStringArray(R.array.info_section_counts));
        }
        return inflate;
    }
}
