/*
 * Receives the outcome of a video export run for PhotoVideoPresenter and feeds each progress tick
 * to updateExportProgress. The success path leaves the progress dialog open. Both the failure path
 * and onRecordFinished dismiss the dialog only while it is showing and the activity is not
 * finishing, which avoids touching a dialog on a closing screen.
 */
package com.prirovik.musicvideo.audio.controller;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.widgets.toast.TextToast;
import com.prirovik.videorecorder.gl.RecorderListener;
import com.zentertain.videoflip.R;

/**
 * Export listener. Success hands the output file and the current audio to the preview presenter;
 * failure shows a toast and closes the progress dialog.
 */
class RecordResultListener implements RecorderListener {
    final PhotoVideoPresenter owner;

    RecordResultListener(PhotoVideoPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordResult(boolean ok) {
        if (ok) {
            MyVideo video = new MyVideo();
            video.setVideoFilePath(owner.outputPath);
            // The audio comes from the presenter's player at the moment the export succeeds.
            owner.previewPresenter.loadPreview(owner.player.getAudio(), video);
        } else {
            TextToast.showStringRes(R.string.photo_photo_video_record_failure);

            // 关闭进度条
            if (owner.view.getProgressDialog()!=null && owner.view.getProgressDialog().isShowing() && !owner.activity.isFinishing()) {
                owner.view.dismissProgressDialog();
            }
        }
    }

    @Override
    public void onRecordFinished() {
        // 关闭进度条
        if (owner.view.getProgressDialog() != null && owner.view.getProgressDialog().isShowing() && !owner.activity.isFinishing()) {
            owner.view.dismissProgressDialog();
        }
        // This runs even when the dialog check fails, so the view always leaves recording mode.
        owner.view.stopRecording();
    }

    @Override
    public void onProgress(int currentTime, int duration) {
        owner.updateExportProgress(currentTime, duration);
    }

}
