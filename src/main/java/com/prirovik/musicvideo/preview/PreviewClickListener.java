/*
 * Handles each click on the preview screen by view id, acting directly on the activity's
 * package-private fields. It covers navigation, share, music picking, a two-step delete
 * confirmation and tap-to-toggle playback, and several branches log an analytics event.
 */
package com.prirovik.musicvideo.preview;

import android.view.View;

import com.quatatro.common.Analytics;
import com.prirovik.musicvideo.media.event.VideoEvent;
import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.tracking.DeleteVideoTracker;
import com.prirovik.musicvideo.tracking.PreviewMusicTracker;
import com.prirovik.musicvideo.util.MediaUtils2;
import com.zentertain.videoflip.R;

class PreviewClickListener implements View.OnClickListener {

    final PreviewActivity activity;

    PreviewClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: {
                activity.logClick("home_photovideo_save_backclick");
                activity.finish();
                break;
            }

            case R.id.music: {
                Analytics.logClick("home_photovideo_save_pickmusic");
                // Request code 1 is the value that PreviewActivity.onActivityResult checks for the
                // picked music.
                MusicActivity.launch(activity, 1);
                PreviewMusicTracker.trackPreviewMusic(activity.from);
                break;
            }

            case R.id.delete: {
                activity.logClick("home_photovideo_save_deleteclick");
                // Delete only shows the confirmation; the file is handled on yes.
                activity.deleteLayout.setVisibility(View.VISIBLE);
                DeleteVideoTracker.trackDeleteFrom(activity.from);
                break;
            }

            case R.id.yes: {
                activity.merger.markGuideShown();
                // A confirmed delete passes the path to MediaUtils2.deleteFileAndScan, posts a
                // VideoEvent for this video and closes the screen.
                MediaUtils2.deleteFileAndScan(activity.video.getVideoFilePath());
                new VideoEvent(activity.video).post();
                activity.finish();
                break;
            }

            case R.id.no: {
                activity.deleteLayout.setVisibility(View.GONE);
                break;
            }

            case R.id.share: {
                activity.logClick("home_photovideo_save_shareclick");
                activity.share();
                break;
            }

            case R.id.player_view: {
                // While the delete confirmation is open, a tap only dismisses it and leaves
                // playback alone.
                if (activity.deleteLayout.getVisibility() == View.VISIBLE) {
                    activity.deleteLayout.setVisibility(View.GONE);
                    break;
                }
                // A visible play button means paused, so a tap resumes; otherwise the tap pauses
                // and shows the button.
                if (activity.playButton.getVisibility() == View.VISIBLE) {
                    activity.playButton.setVisibility(View.GONE);
                    activity.resumePlayer();
                } else {
                    activity.playButton.setVisibility(View.VISIBLE);
                    activity.pausePlayback();
                }
                break;
            }


        }
    }
}
