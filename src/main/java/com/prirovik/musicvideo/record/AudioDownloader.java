/*
 * Wraps one download task for a single Audio and reports its outcome through a Callback.
 * startDownload builds the task with an AudioDownloaderListener bound to this object, and returns
 * the save path before the task starts. The listener clears downloadTask and calls notifyResult
 * when the task ends. cancel stops a task that is still running.
 */
package com.prirovik.musicvideo.record;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.download.AudioDownloadTask;

public class AudioDownloader {
    public interface Callback {
        void onResult(boolean downloadSuccess, Audio audio, String path);
    }

    /**
     * Non-null only while a download is running; the listener and cancel both reset it to null.
     */
    AudioDownloadTask downloadTask;
    Audio audio;
    private Callback callback;

    public AudioDownloader(Audio audio) {
        this.audio = audio;
    }

    public void cancel() {
        if (downloadTask != null) {
            this.downloadTask.cancel();
            this.downloadTask = null;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String startDownload() {
        AudioDownloadTask.Builder builder = AudioDownloadTask.Builder.fromAudio(this.audio);
        builder.setListener(new AudioDownloaderListener(this));
        this.downloadTask = builder.build();
        // The save path is read before start, so the caller gets the file's future location at
        // once.
        String path = this.downloadTask.getSavePath();
        this.downloadTask.start();
        return path;
    }

    /**
     * setCallback must have been called before the task finishes, since the callback is used
     * without a check.
     */
    final void notifyResult(boolean downloadSuccess, Audio audio, String path) {
        this.callback.onResult(downloadSuccess, audio, path);
    }
}
