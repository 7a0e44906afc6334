/*
 * Starts deleting the selected downloads. It shows a deleting progress dialog, then queues a
 * DownloadDeleteTask on the fragment's single-thread worker; DownloadEditDoneTask later dismisses
 * the dialog.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.view.View;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.activities.BaseActivity;

final class DownloadDeleteClickListener implements View.OnClickListener {

    final DownloadFragment fragment;

    DownloadDeleteClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final BaseActivity activity = (BaseActivity)this.fragment.activity;
        if (activity != null) {
            // When the fragment has no activity, the dialog is skipped but the deletion still
            // runs.
            activity.showProgressDialog(this.fragment.getFragmentResources().getString(R.string.deleting), false, null);
        }
        DownloadFragment.workerExecutor.execute(new DownloadDeleteTask(this));
    }
}
