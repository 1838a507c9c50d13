/*
 * A Runnable that calls FileUtils.delete on the absolute path of the record directory. An
 * ApiException from that work is logged through ErrorLogger rather than propagated, so run does
 * not throw it.
 */
package com.prirovik.musicvideo.record;

import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.exception.ApiException;
import com.prirovik.zenutilis.FileUtils;
import com.prirovik.zenutilis.log.ErrorLogger;

class CopyAssetsRunnable implements Runnable {

    final RecordActivity activity;

    CopyAssetsRunnable(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            FileUtils.delete(StorageHelper.getRecordDir(null).getAbsolutePath(), false);
        } catch (ApiException e) {
            ErrorLogger.logError(e);
        }
    }
}
