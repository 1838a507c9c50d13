/*
 * Lazily creates one shared helper for the database file named Slideshow at version 1 and hands
 * out its single writable SQLiteDatabase, which both DAOs use. onCreate defines the music table
 * keyed by name and the search table keyed by history and cid together.
 */
package com.prirovik.music.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MusicDatabaseHelper extends SQLiteOpenHelper {

    private static MusicDatabaseHelper instance;
    private static SQLiteDatabase database;

    private MusicDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private static synchronized MusicDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MusicDatabaseHelper(context, "Slideshow", null, 1);
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls open only one database; the application context
     * is passed so the static helper does not hold an Activity.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (database == null) {
            database = getInstance(context.getApplicationContext()).getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists music(" +
                "name text primary key," +
                "duration float," +
                "icon text," +
                "author text," +
                "downloadUrl text," +
                "media text)");
        // The composite key lets one history text appear once per cid.
        db.execSQL("create table if not exists search(" +
                "history text," +
                "cid number," +
                "primary key(history,cid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
