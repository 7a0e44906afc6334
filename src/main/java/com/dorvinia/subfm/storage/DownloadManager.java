/*
 * Keeps the downloads in memory, keyed by program id and mirrored to the downloads table, and
 * relays download events to listeners on the main thread. The constructor loads the table and then
 * creates the download service with this manager. refresh reloads the table but reuses any
 * in-memory object for the same program, so a caller holding a Download keeps seeing its live
 * fields. Every method that touches the map is synchronized on the manager. Listeners sit in a
 * copy-on-write list, so they can be added or removed while an event is being delivered.
 */
package com.dorvinia.subfm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.service.download.DownloadService;
import com.dorvinia.subfm.service.download.IDownloadService;
import com.dorvinia.subfm.util.download.DownloadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The downloads, stored in the downloads table; one shared Download instance per program. */
public final class DownloadManager {
    private static final String TABLE = "downloads";
    /**
     * The order matters: updateDownload writes by index into this array and refresh reads cursor
     * columns by the same positions.
     */
    private static final String[] COLUMNS = {"program_id", "radio_id", "url", "file_path", "state",
            "current_size", "total_size", "create_time"};
    private final Database db;
    /**
     * Guarded by the instance lock; getDownload and getDownloads hand out these same objects, not
     * copies.
     */
    private final Map<Long, Download> downloads = new HashMap<>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Posting through this handler runs listener callbacks on the main thread, whichever thread
     * calls notify or removeDownload.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in the constructor and replaced by each restartService call.
     */
    private IDownloadService service;

    public DownloadManager(Database db) {
        this.db = db;
        // Runs before restartService, so the downloads are loaded before the service is created
        // with this manager.
        refresh();
        restartService();
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** All downloads, newest createTime first. */
    public synchronized List<Download> getDownloads() {
        final List<Download> list = new ArrayList<>(downloads.values());
        // Compares b against a, so the order is descending: a createTime of 200 comes before 100.
        // The list is a fresh copy, so callers can reorder it without touching the map.
        Collections.sort(list, (a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    public synchronized Download getDownload(long programId) {
        return downloads.get(programId);
    }

    /** Inserts or replaces the download. */
    public synchronized void updateDownload(Download d) {
        // Memory is updated before the row is written. CONFLICT_REPLACE on the program_id key
        // means a second call for the same program overwrites its row instead of adding one.
        downloads.put(d.programId, d);
        final ContentValues v = new ContentValues();
        v.put(COLUMNS[0], d.programId);
        v.put(COLUMNS[1], d.radioId);
        v.put(COLUMNS[2], d.url);
        v.put(COLUMNS[3], d.filePath);
        v.put(COLUMNS[4], d.state);
        v.put(COLUMNS[5], d.currentSize);
        v.put(COLUMNS[6], d.totalSize);
        v.put(COLUMNS[7], d.createTime);
        db.getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void removeDownload(long programId) {
        downloads.remove(programId);
        db.getWritableDatabase().delete(TABLE, "program_id = ?", new String[] {String.valueOf(programId)});
        // Posts event 3, which reaches onDownloadRemoved; updateDownload posts no event.
        post(3, programId);
    }

    /** Loads the stored downloads; instances already in memory are kept (they hold the live state). */
    public synchronized void refresh() {
        final Map<Long, Download> loaded = new HashMap<>();
        final Cursor c = db.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                // A row whose program is already in memory keeps that instance unchanged; the
                // stored columns are read only for programs not yet loaded.
                Download d = downloads.get(c.getLong(0));
                if (d == null) {
                    d = new Download();
                    d.programId = c.getLong(0);
                    d.radioId = c.getLong(1);
                    d.url = c.getString(2);
                    d.filePath = c.getString(3);
                    d.state = c.getInt(4);
                    d.currentSize = c.getInt(5);
                    d.totalSize = c.getInt(6);
                    d.createTime = c.getLong(7);
                }
                loaded.put(d.programId, d);
            }
        } finally {
            c.close();
        }
        // The map is rebuilt from loaded, so entries that no longer have a row are dropped from
        // memory.
        downloads.clear();
        downloads.putAll(loaded);
    }

    public void restartService() {
        service = new DownloadService(this);
    }

    public IDownloadService getService() {
        return service;
    }

    public void notifyStarted(long programId) {
        post(0, programId);
    }

    public void notifyFinished(long programId) {
        post(1, programId);
    }

    public void notifyFailed(long programId) {
        post(2, programId);
    }

    /** Tells the listeners on the main looper: 0 started, 1 finished, 2 failed, 3 removed. */
    private void post(final int event, final long programId) {
        // The listener list is read when the runnable runs, not when it is posted, so a listener
        // added in between still hears the event.
        handler.post(() -> {
            for (DownloadListener l : listeners) {
                if (event == 0) {
                    l.onDownloadStarted(programId);
                } else if (event == 1) {
                    l.onDownloadFinished(programId);
                } else if (event == 2) {
                    l.onDownloadFailed(programId);
                } else {
                    // Any event other than 0, 1 or 2 ends up here; 3 is the value removeDownload
                    // uses.
                    l.onDownloadRemoved(programId);
                }
            }
        });
    }
}
