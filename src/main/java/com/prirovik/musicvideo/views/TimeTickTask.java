package com.prirovik.musicvideo.views;

/**
 * Refreshes the shown time and schedules itself again every 500 ms until the view stops it.
 */
class TimeTickTask implements Runnable {
    final TimeLapseView view;

    TimeTickTask(TimeLapseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateText();
        view.handler.postDelayed(this, 500);
    }
}
