/*
 * Static path helpers that decide where the app keeps its files. Recordings and thumbnails go
 * under DCIM/MusicVideo, cached audio goes in the app's cache directory, and music goes under
 * slideshow/music on external storage. Most helpers create the directories they return. The
 * helpers on shared storage throw when it is not mounted, and getRecordDir switches to the
 * external cache only when the DCIM folder still does not exist. getInstance returns the
 * ContextStorageHelper singleton.
 */
package com.prirovik.musicvideo;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.prirovik.music.beans.Music;
import com.prirovik.musicvideo.exception.ApiException;
import com.prirovik.musicvideo.util.HashUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StorageHelper {
    private static final String BASE_DIR = "MusicVideo";
    public static final String RECORD_SUB_DIR = "record";
    public static final String AUDIO_SUB_PATH = "audio";

    /**
     * Creates an empty .nomedia file in dir so the media scanner skips the folder. createNewFile
     * leaves an existing file untouched, and IO errors are only printed.
     */
    public static void createNoMediaFile(File dir) {
        try {
            File noMediaFile = new File(dir, ".nomedia");
            noMediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The MD5 hex digest gives a fixed-length name with no path separators, and equal URLs always
     * map to the same name.
     */
    public static String toSafeName(String url) {
        return HashUtils.md5Hex(url);
    }

    public static String getRecordThumbDir() {
        return getDcimSubDir("recordThumb").getAbsolutePath();
    }

    /**
     * The argument names both the subfolder and the file stem. For example, "land" gives
     * …/record/land/land.record.mp4.
     */
    public static String getRecordFilePath(String orientationName) {
        return getRecordDir(orientationName) + File.separator + orientationName + ".record.mp4";
    }

    public static StorageHelper getInstance() {
        return ContextStorageHelper.getInstance(MusicVideoApplication.getAppContext());
    }

    /**
     * Formats the current local time to the millisecond, using only hyphens and underscores, so
     * the result can go into file names. A new formatter is built on each call because
     * SimpleDateFormat is not thread-safe.
     */
    public static String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH_mm_ss_SSS");
        return sdf.format(new Date());
    }

    /**
     * Returns a path only if getMusicFile yields a file that already exists. A null Music or a
     * missing file gives null.
     */
    public static String getMusicFilePath(Music music) {
        File file = getMusicFile(music);

        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * getDcimSubDir creates DCIM/MusicVideo/record/<timestamp>, so the cache branch runs only if
     * that creation failed. An empty timestamp stops at the record folder. Unmounted storage still
     * throws from getDcimSubDir and never reaches the fallback.
     */
    public static File getRecordDir(String timestamp) {
        File file = getDcimSubDir(RECORD_SUB_DIR, timestamp);

        if (file != null && file.exists()) {
            return file;
        } else {
            File dir = MusicVideoApplication.getAppContext().getExternalCacheDir();
            file = new File(dir, RECORD_SUB_DIR);
            if (!TextUtils.isEmpty(timestamp)) {
                file = new File(file, timestamp);
            }
            file.mkdirs();
            return file;
        }
    }

    public static File getMediaRootDir() {
        // Casting null to String[] passes a null array rather than an array holding one null.
        // getDcimSubDir therefore returns DCIM/MusicVideo itself and writes no .nomedia there.
        return getDcimSubDir((String[]) null);
    }

    public static String getAudioDirPath() {
        return getCacheSubDir(StorageHelper.AUDIO_SUB_PATH).getAbsolutePath();
    }


    /**
     * Prefers the external cache and falls back to the internal cache when that is null. The
     * result of mkdirs is ignored.
     */
    public static File getCacheSubDir(String subDir) {
        Context context = MusicVideoApplication.getAppContext();
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File dir = new File(cache, subDir);
        dir.mkdirs();
        return dir;
    }

    public static File getMusicStorageDir(){
        // Unlike getDcimSubDir, this method throws IllegalStateException when the card is
        // unmounted, not ApiException.
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory(),
                    "slideshow/music/");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            return dir;
        } else {
            throw new IllegalStateException("sdcard not ready.");
        }
    }

    /**
     * 图片视频存储在固定路径
     */
    public static File getDcimSubDir(String... segmentNames) {
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            File dcim;
            dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File dir = new File(dcim, BASE_DIR);

            // Each non-empty segment nests one level deeper. For example, ("record", "", "abc")
            // yields DCIM/MusicVideo/record/abc, and the empty segment is skipped.
            if (segmentNames != null) {
                for (int i = 0; i < segmentNames.length; i++) {
                    if (!TextUtils.isEmpty(segmentNames[i])) {
                        dir = new File(dir, segmentNames[i]);
                        dir.mkdirs();
                    }
                }
            }

            dir.mkdirs();
            // Any non-null array, even an empty one, gets a .nomedia file in the final folder,
            // which hides it from gallery scans. Only a null array leaves the folder without one.
            if (segmentNames != null) {
                createNoMediaFile(dir);
            }
            return dir;
        } else {
            throw new ApiException("sdcard not ready.");
        }
    }


    /**
     * 音乐存储到slideshow目录中
     */
    public static File getMusicFile(Music music) {
        if (music == null) {
            return null;
        }

        // Music with a media value is stored in the shared music directory under the name that
        // MusicFiles computes. Otherwise the download URL is used as a local file path, and a File
        // for it is returned whether or not the file exists.
        if (!TextUtils.isEmpty(music.getMedia())) {
            File dir = getMusicStorageDir();

            return new File(dir, com.prirovik.music.player.MusicFiles.getFileName(music));
        } else {
            File file = new File(music.getDownloadUrl());
            if (file.exists() && file.length() > 0) {
                return file;
            } else {
                return new File(music.getDownloadUrl());
            }
        }
    }

}
