/*
 * Listener for one audio download started by AudioPlaybackController, writing the outcome straight
 * into the controller's fields. On success it either hands the saved file to onAudioReady or, for
 * play requests, builds a FilePlayer on the saved path and starts playback. A failure clears the
 * downloading audio and reports onDownloadFailed.
 */
package com.prirovik.musicvideo.music.playback;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.download.AudioDownloadTask;
import com.prirovik.musicvideo.player.FilePlayer;

// 播放音频曲目的下载回调
class AudioDownloadCallback extends AudioDownloadTask.DefaultDownloadListener {

    final AudioPlaybackController controller; // 播放控制器对象
    final boolean playAfterDownload;  // 是否在下载完之后播放
    final Audio audio; // 音频对象

    AudioDownloadCallback(AudioPlaybackController controller, boolean playAfterDownload, Audio audio) {
        this.controller = controller;
        this.playAfterDownload = playAfterDownload;
        this.audio = audio;
    }

    // 下载失败时，将下载中音频置空，并通知回调下载失败
    @Override
    public void onFailure() {
        super.onFailure();
        controller.downloadingAudio = null;
        controller.listener.onDownloadFailed();
    }

    // 更新下载进度
    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        controller.listener.onDownloadProgress(progress);
    }

    // 更新下载加载框显示
    @Override
    public void onStart() {
        super.onStart();
        // Only download-only requests announce a start, which is what opens BaseFragment's
        // progress dialog.
        if (!playAfterDownload) {
            controller.listener.onDownloadStart();
        }
    }

    // 下载成功，若下载后播放，则开始播放；否则设置下载路径并通知回调
    @Override
    public void onSuccess() {
        super.onSuccess();
        if (!playAfterDownload) {
            // The saved path is recorded on the audio before listeners see it; the marker is then
            // cleared so isDownloading turns false.
            controller.downloadingAudio.setDownloadPath(controller.downloader.getSavePath());
            controller.listener.onAudioReady(controller.downloadingAudio);
            controller.downloadingAudio = null;
        } else {
            // Download success, play it
            controller.downloadingAudio = null;
            controller.playingAudio = audio;
            // Releasing any earlier player first means the controller holds only one FilePlayer.
            if (controller.player != null) {
                controller.player.release();
                controller.player = null;
            }

            controller.player = new FilePlayer(controller.downloader.getSavePath());
            // Sharing the controller's completion listener means a finished download-then-play
            // track clears its state the same way a local track does.
            controller.player.setListener(controller.playerListener);
            controller.player.play();
            controller.listener.onPlaybackStart();
        }

    }

}
