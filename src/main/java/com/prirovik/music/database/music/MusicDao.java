/*
 * Reads and writes the music table through the shared database. Reads turn each row into a Music
 * and keep it only if MusicFiles reports the file as cached; otherwise they delete the row, so a
 * query also prunes stale entries. insert sets the public static dataChanged flag for other code
 * to read.
 */
package com.prirovik.music.database.music;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirovik.music.beans.Music;
import com.prirovik.music.database.MusicDatabaseHelper;
import com.prirovik.music.player.MusicFiles;

import java.util.ArrayList;
import java.util.List;

public class MusicDao {

    /**
     * Set to true by insert; nothing here resets it.
     */
    public static boolean dataChanged;

    private SQLiteDatabase db;

    public MusicDao(Context context) {
        db = MusicDatabaseHelper.getDatabase(context);
    }

    /**
     * Returns every row whose file is cached; the finally block closes the cursor even when a
     * column read throws.
     */
    public List<Music> getAll() {
        Cursor cursor = db.query("music", null, null,
                null, null, null, null);
        try {
            List<Music> musicList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Music music = new Music();
                music.setName(cursor.getString(cursor.getColumnIndex("name")));
                music.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                music.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
                music.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                music.setMedia(cursor.getString(cursor.getColumnIndex("media")));
                music.setDuration(cursor.getFloat(cursor.getColumnIndex("duration")));
                // Rows whose file is no longer cached are removed
                if (MusicFiles.isCached(music)) {
                    musicList.add(music);
                } else {
                    delete(music);
                }
            }
            return musicList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Matches by name only, the table's primary key, so another Music with the same name counts as
     * present.
     */
    public boolean exists(Music music) {
        Cursor cursor = db.query("music", null, "name=?",
                new String[]{music.getName()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Because name is the primary key, inserting an existing name fails inside
     * SQLiteDatabase.insert, which returns -1 instead of throwing; dataChanged is still set.
     */
    public void insert(Music music) {
        if (music == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", music.getName());
        values.put("author", music.getAuthor());
        values.put("icon", music.getIcon());
        values.put("downloadUrl", music.getDownloadUrl());

        values.put("duration", music.getDuration());
        values.put("media", music.getMedia());
        db.insert("music", null, values);
        dataChanged = true;
    }

    /**
     * An empty or null keyword falls back to getAll. Otherwise the keyword is wrapped for a
     * substring match, so rain becomes %rain%. That pattern matches a name such as Purple Rain,
     * since SQLite LIKE ignores ASCII case.
     */
    public List<Music> search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return getAll();
        }
        keyword = "%" + keyword + "%";
        String selection = "name LIKE ?";
        String[] selectionArgs = {keyword};
        Cursor cursor = db.query("music", null, selection,
                selectionArgs, null, null, null);
        try {
            List<Music> musicList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Music music = new Music();
                music.setName(cursor.getString(cursor.getColumnIndex("name")));
                music.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
                music.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
                music.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                music.setMedia(cursor.getString(cursor.getColumnIndex("media")));
                music.setDuration(cursor.getFloat(cursor.getColumnIndex("duration")));

                // Same pruning as getAll: only rows with a cached file are returned.
                if (MusicFiles.isCached(music)) {
                    musicList.add(music);
                } else {
                    delete(music);
                }
            }
            return musicList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes the one row with that name; a null Music is ignored.
     */
    public void delete(Music music) {
        if (music == null) {
            return;
        }
        db.delete("music", "name=?", new String[]{music.getName()});
    }
}
