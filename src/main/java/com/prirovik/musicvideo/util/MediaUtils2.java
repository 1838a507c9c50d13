/*
 * Helpers for files shared through the Android media store. insertVideo registers a recorded
 * video, reading its duration from the file when the bean has none, and asks the media scanner to
 * pick it up. deleteFileAndScan refuses storage roots, removes the matching media store row and
 * the file, then triggers a rescan. ensureWatermark and copyAsset place a bundled watermark image
 * in the external cache once, and closeQuietly closes the streams.
 */
package com.prirovik.musicvideo.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.MyVideo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaUtils2 {
    /**
     * Always reports that the feature is not supported.
     */
    public static boolean isSupported() {
        return false;
    }

    public static void insertVideo(Context context, MyVideo video) {
        ContentValues content = new ContentValues();
        content.put(Video.Media.MIME_TYPE, "video/*");
        content.put(Video.VideoColumns.DATA, video.getVideoFilePath());
        long duration = video.getDuration();
        // A duration below 1 counts as unknown, so the retriever reads it from the file's
        // metadata, in milliseconds.
        if (duration < 1) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, Uri.fromFile(new File(video.getVideoFilePath())));
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Long.parseLong(time);
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        content.put(Video.VideoColumns.DURATION, duration);
        // insert to db

        Uri uri = null;
        // Insert failures are only printed; the scan broadcast below is still sent with whatever
        // uri resulted.
        try {
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static boolean isSafeDir(String path) {
        // Example: "/", "/x/sdcard" and "/x/DCIM/" are refused, while "/x/sdcard/clip.mp4" passes.
        // Only the "/" check ignores case.
        return !(path.equalsIgnoreCase("/") ||
                path.endsWith("sdcard/") ||
                path.endsWith("sdcard") ||
                path.endsWith("DCIM") ||
                path.endsWith("DCIM/"));
    }

    public static boolean deleteFileAndScan(String filePath) {

        if (!isSafeDir(filePath)) {
            return false;
        }

        String[] projection = new String[]{MediaStore.Images.Media._ID};

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{filePath};

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = MusicVideoApplication.getApp().getContentResolver();
        // Matches rows in the Images table whose DATA column equals the path exactly; only the
        // first matching row is deleted.
        Cursor cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // We found the ID; remove the media store entry
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                contentResolver.delete(deleteUri, null, null);
            }
            cursor.close();
        }

        //核心删除文件
        File file = new File(filePath);
        // Returns true whenever the file existed, whatever file.delete reports. When the file is
        // absent it returns false without scanning.
        if (file.exists()) {
            file.delete();
            //scan
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            MusicVideoApplication.getApp().sendBroadcast(intent);
            return true;
        } else {
            return false;
        }
    }

    public static void ensureWatermark(Context context) {
        // Because the file name is fixed, the asset is copied only on the first call, or again
        // after the cached file has been removed.
        File file = new File(context.getExternalCacheDir() + File.separator + "watermark-1.png");
        if (!file.exists()) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            copyAsset("watermark-1.png", file, context.getAssets());
        }
    }


    /**
     * IO errors are printed and swallowed; a partly written target is deleted, so ensureWatermark
     * copies again next time. Both streams are always closed.
     */
    public static void copyAsset(String assetFile, File targetFile, AssetManager assetManager) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = assetManager.open(assetFile);
            out = new FileOutputStream(targetFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The output stream is closed before the delete so no open handle remains on the
            // partial file; the close in the finally block then has no further effect.
            closeQuietly(out);
            targetFile.delete();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Catches every Throwable from close and only prints it, so cleanup never passes an error to
     * the caller.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
