package com.prirovik.musicvideo.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.prirovik.musicvideo.api.beans.MyVideo;

import java.sql.SQLException;

/**
 * Brings a database of an older schema version up to the current one. Every version so far has
 * the same videos table, so an upgrade only makes sure that the table is there; saved records stay.
 */
public class DatabaseUpgrader {

    public static void upgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, MyVideo.VideoRecord.class);
        } catch (SQLException e) {
            throw new RuntimeException("Upgrade from " + oldVersion + " to " + newVersion + " failed", e);
        }
    }
}
