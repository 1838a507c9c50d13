package com.prirovik.music.database.local;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.prirovik.music.beans.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's songs from the MediaStore audio table, keeping readable, non-empty .mp3 and
 * .aac files. Each song becomes a Music whose downloadUrl is the file path and whose media is
 * empty, so it counts as cached and is played and used from that path. Blocking: call it off the
 * main thread.
 */
public class LocalMusicLoader {

    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    public List<Music> load(Context context) {
        return query(context, null);
    }

    /**
     * Songs whose title contains the keyword, ignoring case.
     */
    public List<Music> search(Context context, String keyword) {
        return query(context, keyword == null ? "" : keyword.trim());
    }

    /**
     * Returns null when the table can't be read, else the songs ordered by title key.
     */
    private List<Music> query(Context context, String keyword) {
        String[] projection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME};
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != ?";
        String[] selectionArgs = {"0"};
        if (keyword != null) {
            selection += " AND " + MediaStore.Audio.Media.TITLE + " LIKE ?";
            selectionArgs = new String[]{"0", "%" + keyword + "%"};
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, MediaStore.Audio.Media.TITLE_KEY);
            if (cursor == null) {
                return null;
            }
            List<Music> musics = new ArrayList<>();
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                if (TextUtils.isEmpty(path) || !isSupportedAudioFile(fileName)) {
                    continue;
                }
                if (keyword != null && (title == null || !title.toLowerCase().contains(keyword.toLowerCase()))) {
                    continue;
                }
                File file = new File(path);
                if (!file.exists() || !file.canRead() || file.length() <= 0) {
                    continue;
                }
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                Music music = new Music();
                music.setName(title);
                music.setAuthor(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                // MediaStore keeps milliseconds; Music keeps seconds.
                music.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) / 1000f);
                music.setIcon(ContentUris.withAppendedId(ALBUM_ART, albumId).toString());
                music.setDownloadUrl(path);
                musics.add(music);
            }
            return musics;
        } catch (Exception e) {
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
        String name = fileName.toLowerCase();
        return name.endsWith(".mp3") || name.endsWith(".aac");
    }
}
