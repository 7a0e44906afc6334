/*
 * Opens the app's single SQLite file at schema version 1 and creates its five tables on first
 * open: radios, the ordered list of radio ids, programs, hosts and downloads. onUpgrade is empty,
 * so a database that already exists keeps the tables it was first created with.
 */
package com.dorvinia.subfm.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's SQLite database, "subfm.db", and its schema. */
public final class Database extends SQLiteOpenHelper {
    public Database(Context context) {
        super(context, "subfm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // host_ids holds the radio's host ids joined by commas; thumb, large and original hold the
        // three cover image addresses.
        db.execSQL("CREATE TABLE radios(id INTEGER PRIMARY KEY, name TEXT, version INTEGER,"
                + " sync_state INTEGER, program_count INTEGER, duration INTEGER, update_time INTEGER,"
                + " host_ids TEXT, thumb TEXT, large TEXT, original TEXT)");
        // position is the primary key, so each slot of the server's list holds one radio id.
        db.execSQL("CREATE TABLE radio_ids(position INTEGER PRIMARY KEY, radio_id INTEGER)");
        db.execSQL("CREATE TABLE programs(id INTEGER PRIMARY KEY, radio_id INTEGER, position INTEGER,"
                + " name TEXT, duration INTEGER, image_url TEXT, create_time INTEGER, url TEXT)");
        db.execSQL("CREATE TABLE hosts(id INTEGER PRIMARY KEY, name TEXT)");
        // program_id is the primary key, so there is at most one download row per program.
        db.execSQL("CREATE TABLE downloads(program_id INTEGER PRIMARY KEY, radio_id INTEGER, url TEXT,"
                + " file_path TEXT, state INTEGER, current_size INTEGER, total_size INTEGER,"
                + " create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
