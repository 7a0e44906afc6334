/*
 * Builds one Database and passes it to each store, so they all share one SQLite helper. RadioShare
 * reads through RadioStorage. DownloadManager is created last, and its constructor loads the
 * downloads and starts the download service.
 */
package com.dorvinia.subfm.storage;

import android.content.Context;

/** The app's stored data, all in one database. */
public final class Storage {
    public final RadioStorage radioStorage;
    public final ProgramStorage programStorage;
    public final RadioSyncStorage radioSyncStorage;
    public final HostManager hostManager;
    public final RadioShare radioShare;
    public final DownloadManager downloadManager;

    public Storage(Context context) {
        Database db = new Database(context);
        radioStorage = new RadioStorage(db);
        programStorage = new ProgramStorage(db);
        radioSyncStorage = new RadioSyncStorage(db);
        hostManager = new HostManager(db);
        radioShare = new RadioShare(radioStorage);
        downloadManager = new DownloadManager(db);
    }
}
