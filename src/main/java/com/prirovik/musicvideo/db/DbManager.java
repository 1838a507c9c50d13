/*
 * Opens the videoMake.db database through DatabaseHelper, exposes a DAO for video records, and
 * runs DbTask callbacks inside a write transaction. init must run first, because it registers the
 * manager on the shared Bus and opens the database.
 */
package com.prirovik.musicvideo.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.database.DatabaseHelper;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.zenutilis.Logger;
import com.prirovik.zenutilis.log.ErrorLogger;

import java.sql.SQLException;

/**
 * Database Manager base class, extended by AppDbManager
 *
 */
public class DbManager {
    private Dao<MyVideo.VideoRecord, String> videoDao;
    private DatabaseHelper dbHelper;
    private String dbName;

    protected DbManager() {
    }

    public static AppDbManager getInstance() {
        return AppDbManager.getInstance(MusicVideoApplication.getAppContext());
    }

    protected void init() {
        Bus.registerSafely(this);
        openDatabase("videoMake.db");
    }

    public Dao<MyVideo.VideoRecord, String> getVideoDao() {
        return videoDao;
    }

    /**
     * The transaction is committed only if run returns without throwing; otherwise endTransaction
     * rolls it back. Any exception, including one from opening the database, is logged and not
     * rethrown.
     */
    public void execute(DbTask dbTask) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                dbTask.run(this);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * EventBus calls a method with this name on a background thread for each posted DbTask, so
     * tasks posted on the bus run off the posting thread.
     */
    public void onEventBackgroundThread(DbTask dbTask) {
        execute(dbTask);
    }

    private void openDatabase(String dbName) {
        this.dbName = dbName;
        Logger.log("db name is %d, %s", 1, dbName);
        dbHelper = DatabaseHelper.getInstance(dbName);
        try {
            // If the DAO cannot be created, videoDao stays null and getVideoDao returns null.
            videoDao = dbHelper.getDao(MyVideo.VideoRecord.class);
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
    }
}
