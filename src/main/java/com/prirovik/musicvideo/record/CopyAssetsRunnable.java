package com.prirovik.musicvideo.record;

import com.prirovik.musicvideo.AppPaths;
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
            FileUtils.copyAssets(AppPaths.getRecordDir(null).getAbsolutePath(), false);
        } catch (ApiException e) {
            ErrorLogger.logError(e);
        }
    }
}
