/*
 * Creates a download record for a program, stores it, asks the download service to start it, then
 * announces the start to download listeners.
 */
package com.dorvinia.subfm.util;

import android.os.RemoteException;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.activities.BaseActivity;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.storage.DownloadManager;
import com.dorvinia.subfm.util.download.DownloadPaths;

/** Starts program downloads. */
public final class DownloadUtils {
    /** Records a waiting download of the program and starts it through the service. */
    public static void startDownload(BaseActivity activity, Program program) {
        final DownloadManager manager = AppContext.getStorage().downloadManager;
        final Download download = new Download();
        download.programId = program.id;
        download.radioId = program.radioId;
        download.url = program.url;
        // The record is saved before the service call, so the manager holds it even if that call
        // fails.
        download.state = 1;
        download.createTime = System.currentTimeMillis();
        manager.updateDownload(download);
        try {
            // The target is the download dir plus the program id plus ".prop": program 42 gives
            // ".../downloads/42.prop".
            manager.getService().start(download, DownloadPaths.getDownloadDir() + program.id + ".prop");
        } catch (RemoteException e) {
            // A RemoteException is only logged; the started event below is still posted.
            Logger.error(e);
        }
        manager.notifyStarted(program.id);
    }
}
