/*
 * Stores search history strings in the search table, grouped by an integer cid, through the shared
 * database. add and remove ignore empty text and a negative cid. getHistory returns the non-empty
 * entries for one cid in reverse of the query's order.
 */
package com.prirovik.music.database.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.prirovik.music.database.MusicDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchDao {

    private SQLiteDatabase db;

    public SearchDao(Context context) {
        db = MusicDatabaseHelper.getDatabase(context);
    }

    public List<String> getHistory(int cid) {
        String[] projection = {"history"};
        String selection = "cid =?";
        String[] selectionArgs = {Integer.toString(cid)};
        String sortOrder = null;
        Cursor cursor = db.query("search", projection, selection,
                selectionArgs, null, null, sortOrder);
        // A null cursor yields null rather than an empty list, so callers must handle both.
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        try {
            List<String> resultList = new ArrayList<>();
            while (cursor.moveToNext()) {
                String history = cursor.getString(cursor.getColumnIndex("history"));
                if (!TextUtils.isEmpty(history)) {
                    resultList.add(history);
                }
            }
            // No sort order is given, so the list is the reverse of whatever order SQLite returns
            // the rows in.
            Collections.reverse(resultList);
            return resultList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The pair of history and cid is the primary key, so adding an existing pair fails inside
     * insert, which returns -1 instead of throwing, and the table keeps one copy.
     */
    public void add(String history, int cid) {
        if (TextUtils.isEmpty(history) || cid < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("history", history);
        values.put("cid", cid);
        db.insert("search", null, values);
    }

    public void remove(String history, int cid) {
        if (TextUtils.isEmpty(history) || cid < 0) {
            return;
        }
        String selection = "history =? and cid =? ";
        String[] selectionArgs = {history, Integer.toString(cid)};
        db.delete("search", selection, selectionArgs);
    }
}
