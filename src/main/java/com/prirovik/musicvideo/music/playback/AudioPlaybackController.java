/*
 * Holds at most one download and one player at a time and reports on them through
 * PlaybackCallback. play stops both, then either handles a LocalAudio at once or starts an
 * AudioDownloadTask. The task's AudioDownloadCallback later sets up the player or reports the
 * ready audio. Its package-private fields are shared with that callback and with
 * PlaybackCompletionListener, which change them directly. isPlaying and isDownloading compare by
 * reference.
 */
package com.prirovik.musicvideo.music.playback;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.download.AudioDownloadTask;
import com.prirovik.musicvideo.player.EmptyPlayerListener;
import com.prirovik.musicvideo.player.FilePlayer;

public class AudioPlaybackController {

    EmptyPlayerListener playerListener = new PlaybackCompletionListener(this); // player播放监听器
    PlaybackCallback listener; // 播放回调接口对象
    Audio playingAudio; // 正在播放的音频对象
    Audio downloadingAudio; // 正在下载中的音频对象
    AudioDownloadTask downloader; // 音频下载对象
    FilePlayer player; // 播放器对象

    // 构造函数
    public AudioPlaybackController(PlaybackCallback callback) {
        this.listener = callback;
    }

    // 终止播放
    final void stopPlayback() {
        playingAudio = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    // 停止下载，并取消正在下载中的音频
    private void cancelDownload() {
        downloadingAudio = null;
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
    }

    // 停止播放和下载
    public void stopAll() {
        cancelDownload();
        stopPlayback();
    }

    // 点击下载或播放时调用
    public void play(Audio audio, boolean playAfterDownload) {
        // Repeat requests for the same instance are ignored; for example, a second tap during a
        // download does not restart it.
        if (playingAudio == audio) return;
        if (downloadingAudio == audio) return;
        stopAll();
        // Local tracks skip downloading: playback starts from their file URI, or that URI becomes
        // the download path and onAudioReady fires synchronously.
        if (audio instanceof LocalAudio) {
            if (playAfterDownload) {
                startPlayback(audio);
            } else {
                audio.setDownloadPath(audio.getAudioFile().getUri());
                listener.onAudioReady(audio);
            }
            return;
        }
        // Set before the task starts, so isDownloading is true for the whole download.
        downloadingAudio = audio;
        AudioDownloadTask.Builder builder = AudioDownloadTask.Builder.fromAudio(audio);
        builder.setListener(new AudioDownloadCallback(this, playAfterDownload, audio));
        downloader = builder.build();
        downloader.start(); // 启动下载任务
    }

    // 判断当前音频是否在播放当中
    public boolean isPlaying(Audio audio) {
        return playingAudio == audio;
    }

    /**
     * Same steps as the play branch of AudioDownloadCallback.onSuccess, but plays from the audio
     * file's URI.
     */
    private void startPlayback(Audio audio) {
        playingAudio = audio;
        if (player != null) {
            player.release();
            player = null;
        }
        player = new FilePlayer(audio.getAudioFile().getUri());
        player.setListener(playerListener);
        player.play(); // 开始播放音频
        listener.onPlaybackStart();
    }

    // 停止下载和播放
    public void stop() {
        stopAll();
    }

    // 音频下载和播放回调接口
    public interface PlaybackCallback {

        void onAudioReady(Audio audio);

        void onDownloadProgress(int progress);

        void onDownloadStart();

        void onDownloadFailed();

        void onPlaybackStart();

        void onPlaybackComplete();

    }

    // 判断当前音频是否下载中
    public boolean isDownloading(Audio audio) {
        return downloadingAudio == audio;
    }
    
}
