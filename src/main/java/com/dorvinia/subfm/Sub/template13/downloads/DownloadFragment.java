/*
 * Lists downloaded programs and lets the user select and delete them. reloadList rebuilds the list
 * from the download manager and marks where a new day starts. The edit button, select-all bar and
 * delete bar are wired to this package's listener classes, which share the adapter, the editing
 * flag and the static worker executor. The fragment shows an alert for download error
 * notifications and refreshes rows as downloads start, finish or fail. The observers added in
 * onFragmentCreate are removed in onFragmentDestroy.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.template13.adapters.DownloadRadioAdapter;
import com.dorvinia.subfm.activities.fragment.base.BaseFragment;
import com.dorvinia.subfm.dialogs.DialogFactory;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.ProgramItem;
import com.dorvinia.subfm.notification.NotificationObserver;
import com.dorvinia.subfm.util.TimerUtil;
import com.dorvinia.subfm.util.download.DownloadListener;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DownloadFragment extends BaseFragment implements NotificationObserver, DownloadListener {
    /**
     * One worker thread shared by all instances, so deletions queued by
     * DownloadDeleteClickListener run one after another off the main thread.
     */
    static Executor workerExecutor = Executors.newSingleThreadExecutor();

    private View bottomBar;
    private ListView listView;
    private TextView editButton;
    private View deleteBar;
    DownloadRadioAdapter adapter;
    /**
     * Shared with the edit listener and the done task, which flip it and then copy it into
     * adapter.editMode.
     */
    boolean editing;
    /**
     * The last alert shown; a new one is created only when none is showing, so repeated errors
     * don't stack dialogs.
     */
    private Dialog errorDialog;

    final void reloadList() {
        final List<Download> downloads = AppContext.getStorage().downloadManager.getDownloads();

        final DownloadRadioAdapter adapter = this.adapter;

        // The adapter's list is cleared and refilled in place, with one ProgramItem per download
        // in the manager's order.
        adapter.items.clear();

        for (final Download download : downloads) {
            adapter.items.add(new ProgramItem(download));
        }

        if (adapter.items != null && !adapter.items.isEmpty()) {
            // Flag the first item and every item that starts a new day
            long downloadTime = 0L;
            for (int i = 0, size = adapter.items.size(); i < size; i++) {
                final ProgramItem programItem = adapter.items.get(i);
                boolean newlyAdded = false;
                if (i == 0) {
                    newlyAdded = true;
                }
                else if (!TimerUtil.isSameDay(downloadTime, programItem.download.createTime)) {
                    newlyAdded = true;
                }
                programItem.showDate = newlyAdded;
                downloadTime = programItem.download.createTime;
            }
        }

        // Also runs for an empty list, so the view clears when the last download is gone.
        adapter.notifyDataSetChanged();
    }

    /**
     * Edit mode shows the select-all bar and the delete bar.
     */
    final void updateEditMode() {
        if (this.editing) {
            this.editButton.setText(this.getFragmentResources().getString(R.string.done));
            this.deleteBar.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.VISIBLE);
        }
        else {
            // Leaving edit mode hides both bars, so select-all and delete can only be clicked
            // while editing once this has run.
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
        // The edit button toggles the mode, deleteBar selects every item and bottomBar starts the
        // deletion.
        this.editButton.setOnClickListener(new DownloadEditClickListener(this));
        this.deleteBar.setOnClickListener(new DownloadSelectAllClickListener(this));
        this.bottomBar.setOnClickListener(new DownloadDeleteClickListener(this));
        // The adapter has to exist before reloadList, which fills adapter.items directly.
        this.adapter = new DownloadRadioAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        this.reloadList();
        return inflate;
    }

    @Override
    public final void onNotify(final String key, final Object obj) {
        // Only the two download error keys are handled, and only while the fragment is attached
        // and visible; any other key is ignored.
        if ("downloadProgramNetworkError".equals(key) && this.isAttached() && this.isVisibleToUser()) {
            // A dialog that is already on screen is kept rather than replaced, even if it belongs
            // to the other error kind.
            if (this.errorDialog == null || !this.errorDialog.isShowing()) {
                this.errorDialog = DialogFactory.createAlertDialog(this.activity, this.getFragmentResources().getString(R.string.network_error_title), this.getFragmentResources().getString(R.string.network_error_message));
                this.errorDialog.show();
            }
            if (!this.errorDialog.isShowing()) {
                this.errorDialog.show();
            }
        }
        else if ("downloadProgramIOError".equals(key) && this.isAttached() && this.isVisibleToUser()) {
            if (this.errorDialog == null || !this.errorDialog.isShowing()) {
                this.errorDialog = DialogFactory.createAlertDialog(this.activity, this.getFragmentResources().getString(R.string.storage_error_title), this.getFragmentResources().getString(R.string.storage_error_message));
                this.errorDialog.show();
            }
            if (!this.errorDialog.isShowing()) {
                this.errorDialog.show();
            }
        }
    }

    @Override
    public final void onDownloadStarted(final long n) {
        // Start and failure only redraw rows, whereas a finished download changes the list
        // contents, so onDownloadFinished reloads it.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFragmentCreate(final Bundle bundle) {
        super.onFragmentCreate(bundle);
        AppContext.getNotificationCenter().addObserver("downloadProgramIOError", this);
        AppContext.getNotificationCenter().addObserver("downloadProgramNetworkError", this);
        AppContext.getStorage().downloadManager.addListener(this);
    }

    @Override
    public final void onDownloadFinished(final long n) {
        if (this.adapter != null) {
            // The null check covers callbacks that arrive while no adapter has been built.
            this.reloadList();
        }
    }

    @Override
    public final void onDownloadFailed(final long n) {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removal is ignored here; deletions from this screen reload the list through
     * DownloadEditDoneTask instead.
     */
    @Override
    public final void onDownloadRemoved(final long n) {
    }

    @Override
    public final Context getObserverContext() {
        // This is the same activity that onFragmentDestroy passes to removeObservers.
        return this.activity;
    }

    @Override
    public final void onFragmentResume() {
        super.onFragmentResume();
        // Resume re-applies the button label and bar visibility from editing without reloading the
        // list.
        this.updateEditMode();
    }

    @Override
    public final void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Pairs with the registrations made in onFragmentCreate.
        AppContext.getNotificationCenter().removeObservers(this.activity);
        AppContext.getStorage().downloadManager.removeListener(this);
    }
}
