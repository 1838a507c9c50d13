/*
 * Deletes the record directory path from StorageHelper through FileUtils.delete.
 */
package com.prirovik.musicvideo.photo.video.views;

import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.exception.ApiException;
import com.prirovik.zenutilis.FileUtils;
import com.prirovik.zenutilis.log.ErrorLogger;

class ClearTempFilesRunnable implements Runnable {
    final PhotoVideoActivity activity;

    ClearTempFilesRunnable(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An ApiException from resolving the directory or from the delete is logged and
            // swallowed, so a failure ends the runnable without reaching the thread that runs it.
            FileUtils.delete(StorageHelper.getRecordDir(null).getAbsolutePath(), false);
        } catch (ApiException e) {
            ErrorLogger.log(e);
        }
    }
}
