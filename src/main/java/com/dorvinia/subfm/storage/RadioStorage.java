/*
 * Stores radio details in the radios table and the server's order of radio ids in radio_ids, as
 * separate records. getRadioIds reads one page of that order, and getRadio fills in a radio by id,
 * rebuilding its host ids from a comma-joined string and its cover from three address columns.
 * saveRadio updates the list fields of an existing row and inserts a row only when none exists, so
 * once a row exists its sync state and version are left to RadioSyncStorage.
 */
package com.dorvinia.subfm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorvinia.subfm.model.Radio;

import java.util.ArrayList;
import java.util.List;

/** Radios and the server's order of radio ids. */
public final class RadioStorage {
    private final Database db;

    RadioStorage(Database db) {
        this.db = db;
    }

    public Radio getRadio(long id) {
        try (Cursor c = db.getReadableDatabase().query("radios", null, "id=?",
                new String[] {String.valueOf(id)}, null, null, null)) {
            // Null when no row has this id.
            if (!c.moveToFirst()) {
                return null;
            }
            Radio r = new Radio();
            r.id = id;
            r.name = c.getString(c.getColumnIndexOrThrow("name"));
            r.version = c.getInt(c.getColumnIndexOrThrow("version"));
            r.syncState = c.getInt(c.getColumnIndexOrThrow("sync_state"));
            r.programCount = c.getInt(c.getColumnIndexOrThrow("program_count"));
            r.duration = c.getInt(c.getColumnIndexOrThrow("duration"));
            r.updateTime = c.getLong(c.getColumnIndexOrThrow("update_time"));
            r.hostIds = new ArrayList<>();
            // Splits the stored string on commas, so "3,7" gives [3, 7]; TextUtils.split turns ""
            // into an empty array, so a radio saved with no host ids comes back with an empty
            // list.
            for (String hostId : TextUtils.split(c.getString(c.getColumnIndexOrThrow("host_ids")), ",")) {
                r.hostIds.add(Long.valueOf(hostId));
            }
            r.cover = new Radio.Cover();
            // Each image is built from its column even when that column holds null.
            r.cover.thumb = new Radio.Image(c.getString(c.getColumnIndexOrThrow("thumb")));
            r.cover.large = new Radio.Image(c.getString(c.getColumnIndexOrThrow("large")));
            r.cover.original = new Radio.Image(c.getString(c.getColumnIndexOrThrow("original")));
            return r;
        }
    }

    /** The ids at positions offset .. offset+count-1 of the server's list. */
    public List<Long> getRadioIds(int offset, int count) {
        List<Long> ids = new ArrayList<>();
        // The range is half-open: offset 20 with count 10 reads positions 20 to 29, in order, and
        // returns fewer ids when the list is shorter.
        try (Cursor c = db.getReadableDatabase().query("radio_ids", new String[] {"radio_id"},
                "position>=? AND position<?", new String[] {String.valueOf(offset),
                        String.valueOf(offset + count)}, null, null, "position")) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    /**
     * Inserts the radio if absent, else updates what a radio list holds; the stored syncState
     * and version are kept (radioSyncStorage sets them).
     */
    public void saveRadio(Radio radio) {
        ContentValues v = new ContentValues();
        v.put("name", radio.name);
        v.put("program_count", radio.programCount);
        v.put("duration", radio.duration);
        v.put("update_time", radio.updateTime);
        // Null hostIds are stored as "", which getRadio reads back as an empty list.
        v.put("host_ids", radio.hostIds == null ? "" : TextUtils.join(",", radio.hostIds));
        // With no cover, the three image columns are left out: an update keeps the stored
        // addresses and an insert leaves them null.
        if (radio.cover != null) {
            v.put("thumb", radio.cover.thumb == null ? null : radio.cover.thumb.url);
            v.put("large", radio.cover.large == null ? null : radio.cover.large.url);
            v.put("original", radio.cover.original == null ? null : radio.cover.original.url);
        }
        SQLiteDatabase w = db.getWritableDatabase();
        // update returns the number of rows changed; 0 means the radio is not stored yet. version
        // and sync_state are added only on this insert path, so an update never overwrites them.
        if (w.update("radios", v, "id=?", new String[] {String.valueOf(radio.id)}) == 0) {
            v.put("id", radio.id);
            v.put("version", radio.version);
            v.put("sync_state", radio.syncState);
            // CONFLICT_IGNORE leaves an existing row with this id as it is instead of failing the
            // insert.
            w.insertWithOnConflict("radios", null, v, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /** Replaces the stored id list, keeping the given order. */
    public void saveRadioIds(List<Long> ids) {
        SQLiteDatabase w = db.getWritableDatabase();
        w.beginTransaction();
        try {
            // The delete and the inserts share one transaction, so a failure rolls back to the old
            // list and a reader never sees it half written.
            w.delete("radio_ids", null, null);
            for (int i = 0; i < ids.size(); i++) {
                ContentValues v = new ContentValues();
                // Positions count from 0 in list order, which matches the offsets getRadioIds
                // takes.
                v.put("position", i);
                v.put("radio_id", ids.get(i));
                w.insert("radio_ids", null, v);
            }
            w.setTransactionSuccessful();
        } finally {
            w.endTransaction();
        }
    }
}
