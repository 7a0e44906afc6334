package com.dorvinia.subfm.storage;

import android.content.ContentValues;

/** Which version of each radio is synced. */
public final class RadioSyncStorage {
    private final Database db;

    RadioSyncStorage(Database db) {
        this.db = db;
    }

    /** Marks the radio synced (syncState 1) at this version. */
    public void update(long radioId, long version) {
        ContentValues v = new ContentValues();
        v.put("version", version);
        v.put("sync_state", 1);
        // An update only: for a radio with no row, nothing changes.
        db.getWritableDatabase().update("radios", v, "id=?", new String[] {String.valueOf(radioId)});
    }
}
