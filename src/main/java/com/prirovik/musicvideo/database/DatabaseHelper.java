/*
 * ORMLite SQLite helper at schema version 1 for the videos table built from MyVideo.VideoRecord,
 * with table config read from the ormlite_config raw resource. The caller supplies the database
 * name. onCreate creates the table, and upgrades are handed to DatabaseUpgrader.
 */
package com.prirovik.musicvideo.database;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.zentertain.videoflip.R;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    protected DatabaseHelper(String databaseName) {
        super(MusicVideoApplication.getAppContext(), databaseName, null, 1, R.raw.ormlite_config);
    }

    /**
     * Although synchronized and static, each call builds a new helper for the given database name.
     */
    public static synchronized DatabaseHelper getInstance(String uid) {
        return new DatabaseHelper(uid);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, MyVideo.VideoRecord.class);
        } catch (SQLException e) {
            // A failed table creation is only printed, so the helper still opens without the
            // table.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        DatabaseUpgrader.upgrade(sqLiteDatabase, connectionSource, oldVersion, newVersion);
    }
}
