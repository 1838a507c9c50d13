/*
 * A self-rescheduling step that moves the export progress display from 80 toward 100 using the
 * time since owner.lastTapTime. It reposts itself through the owner until progress reaches 100 or
 * the dialog stops showing.
 */
package com.prirovik.musicvideo.audio.controller;

class ProgressUpdater implements Runnable {
    final PhotoVideoPresenter owner;

    ProgressUpdater(PhotoVideoPresenter owner) {
        this.owner = owner;
    }


    @Override
    public void run() {
        // Progress covers 20 points spread over seekStep, measured in the same unit as the clock.
        // For example, half of seekStep elapsed gives 10 + 80 = 90.
        int progress = (int) ((float)(System.currentTimeMillis() - owner.lastTapTime) / owner.seekStep * 100 * 0.2f) + 80;
        if (progress > 100) progress = 100;

        if (owner.view.getProgressDialog() != null && owner.view.getProgressDialog().isShowing() && !owner.activity.isFinishing()) {
            owner.view.onRecordProgress(progress);
        }

        if (progress < 100 && owner.view.getProgressDialog() != null && owner.view.getProgressDialog().isShowing()) {
            owner.scheduleProgressUpdate();
        }
    }

}
