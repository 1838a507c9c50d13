/*
 * Static file helpers: one builds a timestamped record file path and creates its folder, one
 * closes a stream while swallowing errors, and one copies a packaged asset into a file. copyAsset
 * relies on closeQuietly both on its error path and in its finally block.
 */
package com.prirovik.musicvideo.asset.copy;

import android.content.res.AssetManager;

import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.exception.ApiException;
import com.prirovik.zenutilis.log.ErrorLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {
    public static String getDataFilePath() {
        String recordFilePath;
        try {
            // If StorageHelper throws ApiException, the error is logged and an empty path is
            // returned, so callers must check for that before opening a file.
            recordFilePath = StorageHelper.getRecordFilePath(StorageHelper.getTimestamp());
        } catch (ApiException e) {
            ErrorLogger.log(e);
            return "";
        }
        File file = new File(recordFilePath);
        File parentDir = file.getParentFile();

        // mkdirs also creates any missing ancestor folders of the record file.
        if(!parentDir.exists())
            parentDir.mkdirs();
        return recordFilePath;
    }

    public static void closeQuietly(Closeable closeable) {
        if(closeable != null){
            try {
                closeable.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

    /**
     * Copies in 1 KB chunks. On an IOException the partial copy is deleted and the error is
     * rethrown unchecked, so the caller is told of a failed copy.
     */
    public static void copyAsset(String assetFilePath, File destFile, AssetManager assetManager) {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = assetManager.open(assetFilePath);
            os = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The output stream is closed before the delete so the partial file is released; the
            // finally block closes it a second time, which has no effect on a closed
            // FileOutputStream.
            closeQuietly(os);
            destFile.delete();
            throw new RuntimeException(e);
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }
}
