/*
 * Runnable that removes a video's MediaStore entry by its file path, so the deletion runs off the
 * caller's thread.
 */
package com.prirovik.musicvideo.videos.source;

import android.provider.MediaStore;

import com.prirovik.zenutilis.log.ErrorLogger;

class DeleteVideoTask implements Runnable{
    final String path;
    final VideoDeleter deleter;

    DeleteVideoTask(VideoDeleter deleter, String path) {
        this.deleter = deleter;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // Matches rows whose DATA column equals the path exactly; any exception is caught and
            // logged, so run never throws into the handler thread.
            deleter.context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
