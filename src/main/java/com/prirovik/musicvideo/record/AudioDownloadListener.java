/*
 * Receives the audio download result for RecordActivity. It always hides the wait indicator and
 * drops the downloader reference first. It then either closes the screen with an error toast or
 * goes on to read the media info of the downloaded file.
 */
package com.prirovik.musicvideo.record;

import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.zenutilis.Logger;
import com.prirovik.zenutilis.ToastUtils;
import com.zentertain.videoflip.R;

class AudioDownloadListener implements AudioDownloader.Callback {

    final RecordActivity activity;

    AudioDownloadListener(RecordActivity activity) {
        this.activity = activity;
    }

    /**
     * finish() does not return early, so after a failure this method returns before readMediaInfo
     * runs below.
     */
    @Override
    public void onResult(boolean succeed, Audio audio, String audioPath) {
        activity.getCustomActionBar().hideWait();
        Logger.debug("RecordActivity download audio %b", succeed);
        activity.audioDownloader = null;
        if (!succeed) {
            activity.audio = null;
            ToastUtils.showResourceOrNumber(R.string.music_download_error);
            activity.finish();
            return;
        }
        // This passes the activity's stored audio, not the callback's audio argument, together
        // with the downloaded path.
        activity.readMediaInfo(activity.audio, audioPath);
    }
}
