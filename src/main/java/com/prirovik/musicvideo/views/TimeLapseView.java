/*
 * TextView that shows elapsed time as mm:ss or hh:mm:ss while running. Becoming visible, or
 * calling restart, starts from zero. pause stops updates but keeps the elapsed milliseconds, and
 * resume continues from them. Updates are posted on a Handler; tickTask marks a pending tick, and
 * stopTimer removes it.
 */
package com.prirovik.musicvideo.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TimeLapseView extends TextView {
    private long elapsedMillis;
    private long startTime;
    Handler handler;
    Runnable tickTask;

    public TimeLapseView(Context context) {
        super(context);
    }

    public void restart() {
        stopTimer();
        startTimer();
    }

    public void pause() {
        stopTimer();
    }

    public void resume() {
        // Back-dates the start by the saved elapsed time. Paused at 5000 ms and resumed at clock
        // T, startTime becomes T - 5000, so the display goes on from 00:05.
        startTime = System.currentTimeMillis() - elapsedMillis;
        scheduleTick();
    }

    /**
     * Hours wrap at 24, and the hour field shows only when it is non-zero: 125 gives 02:05, and
     * 3725 gives 01:02:05.
     */
    public static String formatElapsed(long elapsedSeconds) {
        long s = elapsedSeconds % 60;
        long m = (elapsedSeconds / 60) % 60;
        long h = (elapsedSeconds / 3600) % 24;

        if (h == 0) {
            return String.format("%02d:%02d", m, s);
        } else {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
    }

    final void updateText() {
        elapsedMillis = System.currentTimeMillis() - startTime;
        long elapsedSeconds = elapsedMillis / 1000;

        String text = formatElapsed(elapsedSeconds);
        setText(text);
    }

    private void scheduleTick() {
        // A pending tick blocks a second one, so repeated starts do not stack updates.
        if (tickTask != null) {
            return;
        }

        tickTask = new TimeTickTask(this);
        // Created on first use: the constructor of an inflated view may already set the visibility,
        // which starts the timer.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(tickTask, 500);
        // Updating at once shows the value without waiting half a second.
        updateText();
    }

    private void startTimer() {
        startTime = System.currentTimeMillis();
        scheduleTick();
    }

    private void stopTimer() {
        if (tickTask != null) {
            handler.removeCallbacks(tickTask);
            tickTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    @Override
    public void setVisibility(int visibility) {
        // Setting the same value passes through without restarting the timer.
        if (visibility == getVisibility()) {
            super.setVisibility(visibility);
            return;
        }

        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    public TimeLapseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLapseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TimeLapseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
