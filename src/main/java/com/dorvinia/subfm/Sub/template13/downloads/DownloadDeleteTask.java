/*
 * Background job that deletes every download the user selected in DownloadFragment. It walks the
 * snapshot of adapter items taken at construction. For each selected item that has a download, it
 * removes the record through the remote download service and the download manager, stops playback
 * if that program is the one playing, and deletes the audio file and its .prop file. It ends by
 * posting DownloadEditDoneTask to the main handler, which leaves edit mode and reloads the list.
 */
package com.dorvinia.subfm.Sub.template13.downloads;

import android.webkit.URLUtil;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.audioengine.player.PlayerHelper;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.ProgramItem;
import com.dorvinia.subfm.service.download.IDownloadService;
import com.dorvinia.subfm.util.FileUtil;
import com.dorvinia.subfm.util.ServiceUtil;
import com.dorvinia.subfm.util.download.DownloadPaths;

import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class DownloadDeleteTask implements Runnable {

    final DownloadDeleteClickListener clickListener;
    // Copied on the main thread, where a finished download rebuilds the adapter's list.
    final List<ProgramItem> allItems;

    DownloadDeleteTask(DownloadDeleteClickListener clickListener) {
        this.clickListener = clickListener;
        this.allItems = new ArrayList<ProgramItem>(clickListener.fragment.adapter.items);
    }

    @Override
    public final void run() {
        final DownloadFragment fragment = clickListener.fragment;
        // Only selected items are deleted; when none are selected the loop does nothing and the
        // done task still runs.
        final List<ProgramItem> items = new ArrayList<ProgramItem>();
        for (ProgramItem item : allItems) {
            if (item.selected) {
                items.add(item);
            }
        }

        final IDownloadService service = ServiceUtil.getDownloadService();
        // Without a download service nothing is deleted: the manager is asked to restart the
        // service, and the done task is still posted so the dialog closes.
        if (service == null) {
            AppContext.getStorage().downloadManager.restartService();
            LizhiFMApplication.mainHandler.post(new DownloadEditDoneTask(fragment));
            return;
        }
        // Each item is handled on its own; a RemoteException from one is logged and the remaining
        // items continue.
        for (final ProgramItem item : items) {
            if (item.download == null) {
                continue;
            }

            try {
                service.deleteDownload(item.download);
                final Download download = item.download;
                if (download == null) {
                    continue;
                }

                final long programId = download.programId;
                // The download manager's own record is dropped as well as the service's, keyed by
                // program id.
                AppContext.getStorage().downloadManager.removeDownload(programId);

                if (PlayerHelper.getPlayer() != null) {
                    final long state = PlayerHelper.getPlayer().getState();
                    final Program currentProgram = PlayerHelper.getPlayer().getCurrentProgram();
                    // Stops playback when the player is playing (states 0, 2 and 3) the program
                    // being deleted.
                    if ((state == 0L || state == 2L || state == 3L) && currentProgram != null && currentProgram.id == programId) {
                        PlayerHelper.stopProgram(programId);
                    }
                }

                // A stored file path is deleted directly; otherwise the file name is derived from
                // the URL with URLUtil.guessFileName inside the download directory.
                if (download.filePath != null) {
                    FileUtil.delete(new File(download.filePath));
                }
                else if (download.url != null) {
                    FileUtil.delete(new File(DownloadPaths.getDownloadDir() + URLUtil.guessFileName(download.url, null, null)));
                }

                // The side file is named after the program id; for example, id 42 gives 42.prop in
                // the download directory.
                FileUtil.delete(new File(DownloadPaths.getDownloadDir() + programId + ".prop"));
            }
            catch (RemoteException ex) {
                Logger.error(ex);
            }
        }

        // Posted to the main thread because the done task touches views and the adapter.
        LizhiFMApplication.mainHandler.post(new DownloadEditDoneTask(fragment));
    }

}
