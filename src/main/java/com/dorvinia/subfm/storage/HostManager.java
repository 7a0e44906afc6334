/*
 * Reads and writes host names in the hosts table by id, with no cache; getHost builds a new Host
 * on each call and returns null when no row matches.
 */
package com.dorvinia.subfm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvinia.subfm.model.Host;

import java.util.List;

/** Stored radio hosts. */
public final class HostManager {
    private final Database db;

    /**
     * Package-private; Storage builds it with the shared Database.
     */
    HostManager(Database db) {
        this.db = db;
    }

    public Host getHost(long id) {
        try (Cursor c = db.getReadableDatabase().query("hosts", new String[] {"name"}, "id=?",
                new String[] {String.valueOf(id)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            Host host = new Host();
            host.id = id;
            host.name = c.getString(0);
            return host;
        }
    }

    public void saveHosts(List<Host> hosts) {
        SQLiteDatabase w = db.getWritableDatabase();
        for (Host host : hosts) {
            ContentValues v = new ContentValues();
            v.put("id", host.id);
            v.put("name", host.name);
            // Replace on the id key, so saving a host again overwrites its name. There is no
            // transaction, so each insert commits on its own.
            w.insertWithOnConflict("hosts", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
