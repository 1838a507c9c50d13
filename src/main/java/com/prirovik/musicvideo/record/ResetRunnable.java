/*
 * A timeout task that clears the activity's timeoutRunnable reference before calling
 * stopRecording.
 */
package com.prirovik.musicvideo.record;

class ResetRunnable implements Runnable {

    final RecordActivity activity;

    ResetRunnable(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timeoutRunnable = null;
        activity.stopRecording();
    }
}
