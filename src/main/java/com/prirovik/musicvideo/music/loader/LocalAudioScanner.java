/*
 * Queries the shared media store for music entries sorted by title key and turns each usable row
 * into a LocalAudio. A row is skipped when its path is empty, when its file is missing, unreadable
 * or empty, or when its display name does not end in an accepted extension. Cover URIs come from
 * the row's album id. It returns null when there are no rows or when any step throws. The cursor
 * is closed on every path.
 */
package com.prirovik.musicvideo.music.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.zenutilis.log.ErrorLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalAudioScanner {

    public List<Audio> scanLocalAudio(Context context) {
        Cursor cursor = null;
        try {
            // scan local audio
            String[] projection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME};
            // Rows whose music flag is zero are left out; the 0 is bound through selectionArgs,
            // not written into the SQL.
            String selection = MediaStore.Audio.Media.IS_MUSIC + " != ?";
            String orderBy = MediaStore.Audio.Media.TITLE_KEY;
            String[] selectionArgs = {"0"};

            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, orderBy);

            // An empty result returns null, not an empty list, so callers must handle null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            List<Audio> audioList = new ArrayList<Audio>();
            do {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // continue in a do-while still evaluates moveToNext, so a skipped row moves on to
                // the next one.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                // The file is checked on disk because the media store can list entries whose files
                // are gone or have zero length.
                if (!file.exists() || !file.canRead() || file.length() <= 0) {
                    continue;
                }

                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                if (!isSupportedAudioFile(fileName)) {
                    continue;
                }

                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String cover = ContentUris.withAppendedId(
                        Uri.parse("content://media/external/audio/albumart"),
                        albumId).toString();

                Audio audio = new LocalAudio(path, title, duration, cover, artist);
                audioList.add(audio);
            } while (cursor.moveToNext());

            return audioList;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    private boolean isSupportedAudioFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return false;
        }

        int fileNameLength = fileName.length();
        if (index > fileNameLength) {
            return false;
        }

        // The suffix keeps the dot and is lower-cased, so "Song.MP3" becomes ".mp3" and "a.b.aac"
        // becomes ".aac".
        String suffix = fileName.substring(index, fileNameLength).toLowerCase();

        if (TextUtils.isEmpty(suffix)) {
            return false;
        }

        // Only ".aac" and ".mp3" pass; for example "track.m4a" gives ".m4a" and is rejected.
        return suffix.endsWith(".aac")
                || suffix.equals(".mp3");
    }
}
