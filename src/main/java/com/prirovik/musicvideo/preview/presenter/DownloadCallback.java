/*
 * Receives the result of the AudioDownloader started by PreviewPresenter.downloadAudio and keeps
 * the audio and video it was created with, so that after a successful download the presenter
 * continues into startProcessing with those same arguments; a failed download only shows an error
 * toast.
 */
package com.prirovik.musicvideo.preview.presenter;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.record.AudioDownloader;
import com.prirovik.zenutilis.Logger;
import com.prirovik.zenutilis.ToastUtils;
import com.zentertain.videoflip.R;

/**
 * Handle the download callback.
 */
class DownloadCallback implements AudioDownloader.Callback {

    final PreviewPresenter presenter;

    final Audio audio;

    final MyVideo video;

    DownloadCallback(PreviewPresenter presenter, Audio audio, MyVideo video) {
        this.presenter = presenter;
        this.audio = audio;
        this.video = video;
    }

    @Override
    public void onResult(boolean isSuccess, Audio data, String targetPath) {
        Logger.log("PreviewPresenter download audio %b", isSuccess);
        // Cleared before branching so a later release() does not cancel a download that has
        // already finished.
        presenter.downloader = null;
        if (!isSuccess) {
            ToastUtils.showResourceOrNumber(R.string.music_download_error);
        } else {
            presenter.startProcessing(audio, video);
        }
    }
}
