/*
 * Lists programs from program storage with the same edit, select-all and delete layout as the
 * download list. toggleEditing keeps the editing flag, the button and bars, and adapter.editMode
 * in step. reloadList rebuilds adapter.items with one RadioItem per program. The list is filled on
 * each resume rather than when the view is created, and this package's listener classes drive
 * editing and deletion through the package-private adapter.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.template13.adapters.RadioProgramAdapter;
import com.dorvinia.subfm.activities.fragment.base.BaseFragment;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.RadioItem;

import java.util.Iterator;
import java.util.List;

public final class ProgramListFragment extends BaseFragment {
    private View bottomBar;
    private ListView listView;
    private TextView editButton;
    private View deleteBar;
    RadioProgramAdapter adapter;
    private boolean editing;

    /**
     * The flag is flipped first, because updateEditMode and adapter.editMode both read the new
     * value.
     */
    final void toggleEditing() {
        this.editing = !this.editing;
        this.updateEditMode();
        final RadioProgramAdapter adapter = this.adapter;
        adapter.editMode = this.editing;
        adapter.notifyDataSetChanged();
    }

    final void reloadList() {
        // Refills the adapter's list in place; an empty result from storage leaves an empty list
        // and still notifies the adapter.
        final List<Program> programs = AppContext.getStorage().programStorage.getPrograms();
        final RadioProgramAdapter adapter = this.adapter;
        adapter.items.clear();
        final Iterator<Program> iterator = programs.iterator();
        while (iterator.hasNext()) {
            adapter.items.add(new RadioItem(iterator.next()));
        }
        adapter.notifyDataSetChanged();
    }

    private void updateEditMode() {
        // Editing shows the select-all and delete bars and labels the button done; otherwise both
        // bars are gone.
        if (this.editing) {
            this.editButton.setText(this.getFragmentResources().getString(R.string.done));
            this.deleteBar.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.VISIBLE);
        }
        else {
            this.editButton.setText(this.getFragmentResources().getString(R.string.edit));
            this.deleteBar.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateContentView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        final View inflate = layoutInflater.inflate(R.layout.tem13_list_page, viewGroup, false);
        this.editButton = (TextView)inflate.findViewById(R.id.download_edit_button);
        this.editButton.setText(R.string.edit);
        this.deleteBar = inflate.findViewById(R.id.download_delete_bar);
        this.listView = (ListView)inflate.findViewById(R.id.download_list_view);
        this.bottomBar = inflate.findViewById(R.id.download_bottom_bar);
        // Same wiring as DownloadFragment: edit toggles the mode, deleteBar selects all and
        // bottomBar deletes the selection.
        this.editButton.setOnClickListener(new ProgramEditClickListener(this));
        this.deleteBar.setOnClickListener(new ProgramSelectAllClickListener(this));
        this.bottomBar.setOnClickListener(new ProgramDeleteClickListener(this));
        this.adapter = new RadioProgramAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        return inflate;
    }

    @Override
    public final void onFragmentCreate(final Bundle bundle) {
        super.onFragmentCreate(bundle);
    }

    @Override
    public final void onFragmentResume() {
        super.onFragmentResume();
        // Resume restores bar visibility and reloads, so programs changed elsewhere appear when
        // the page comes back.
        this.updateEditMode();
        this.reloadList();
    }

    @Override
    public final void onFragmentDestroy() {
        super.onFragmentDestroy();
    }
}
