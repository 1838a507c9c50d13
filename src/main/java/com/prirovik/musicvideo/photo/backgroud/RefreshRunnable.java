/*
 * Wraps the activity's layout ratio update in a Runnable so it can be queued and run later.
 */
package com.prirovik.musicvideo.photo.backgroud;

class RefreshRunnable implements Runnable {
    final BackgroundActivity activity;

    RefreshRunnable(BackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateLayoutRatio();
    }
}
