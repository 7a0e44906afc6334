/*
 * Stores programs in the programs table, each tagged with its radio and its position in that
 * radio's list, and reports changes through the app's notification center. Every read goes through
 * one query helper that orders rows by radio and then position, so every list comes back in stored
 * order. savePrograms writes a page in a single transaction and posts one update notification per
 * program only after the commit, so a listener that reads the table sees the whole page.
 */
package com.dorvinia.subfm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.model.Program;

import java.util.ArrayList;
import java.util.List;

/** Programs, each at its position in its radio's server list. */
public final class ProgramStorage {
    private final Database db;

    ProgramStorage(Database db) {
        this.db = db;
    }

    public Program getProgram(long id) {
        // id is the primary key, so the list holds at most one program; null when there is none.
        List<Program> list = query("id=?", new String[] {String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** The radio's programs in server order. */
    public List<Program> getPrograms(long radioId) {
        return query("radio_id=?", new String[] {String.valueOf(radioId)});
    }

    /** Every stored program, by radio, then position. */
    public List<Program> getPrograms() {
        return query(null, null);
    }

    /** Deletes the program; reason is the caller's cause (1: the user deleted it). */
    public void deleteProgram(long id, int reason) {
        db.getWritableDatabase().delete("programs", "id=?", new String[] {String.valueOf(id)});
        // Posted after the row is gone, with reason as the notification's payload.
        AppContext.getNotificationCenter().postNotification(Program.getDeleteKey(id), reason);
    }

    /** Stores a page of a radio's programs, the first at position offset; posts each update key. */
    public void savePrograms(List<Program> programs, int offset) {
        SQLiteDatabase w = db.getWritableDatabase();
        w.beginTransaction();
        try {
            for (int i = 0; i < programs.size(); i++) {
                Program p = programs.get(i);
                ContentValues v = new ContentValues();
                v.put("id", p.id);
                v.put("radio_id", p.radioId);
                // The position is the offset plus the index: a page of 20 saved at offset 40 gets
                // positions 40 through 59. A program saved again takes its new position.
                v.put("position", offset + i);
                v.put("name", p.name);
                v.put("duration", p.duration);
                v.put("image_url", p.imageUrl);
                v.put("create_time", p.createTime);
                v.put("url", p.url);
                w.insertWithOnConflict("programs", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this call endTransaction rolls back, so an exception in any insert leaves
            // none of the page stored.
            w.setTransactionSuccessful();
        } finally {
            w.endTransaction();
        }
        // Runs after the transaction has ended, so no notification goes out for a page that was
        // rolled back.
        for (Program p : programs) {
            AppContext.getNotificationCenter().postNotification(Program.getUpdateKey(p.id), p);
        }
    }

    private List<Program> query(String selection, String[] args) {
        List<Program> list = new ArrayList<>();
        // A null projection selects every column, which is why fields are looked up by name;
        // position is used only for ordering and is not copied into the Program.
        try (Cursor c = db.getReadableDatabase().query("programs", null, selection, args, null, null,
                "radio_id, position")) {
            while (c.moveToNext()) {
                Program p = new Program();
                p.id = c.getLong(c.getColumnIndexOrThrow("id"));
                p.radioId = c.getLong(c.getColumnIndexOrThrow("radio_id"));
                p.name = c.getString(c.getColumnIndexOrThrow("name"));
                p.duration = c.getInt(c.getColumnIndexOrThrow("duration"));
                p.imageUrl = c.getString(c.getColumnIndexOrThrow("image_url"));
                p.createTime = c.getLong(c.getColumnIndexOrThrow("create_time"));
                p.url = c.getString(c.getColumnIndexOrThrow("url"));
                list.add(p);
            }
        }
        return list;
    }
}
