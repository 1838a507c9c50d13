/*
 * Runs a handler loop that sends what=0 messages 16 ms apart. Each tick takes its frame time from
 * elapsed real time rather than from a count of frames. startThread records the start time, draws
 * and dispatches the first frame, and starts the loop; each tick draws the frame for its time
 * until drawFrame reports completion, which calls stop(true). pause and resume halt and restart
 * the loop and add the paused span to pausedOffset. seek rebases startTime so later ticks continue
 * from the sought position.
 */
package com.prirovik.videorecorder.bitmaprecorder.mock;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.prirovik.zenutilis.Logger;
import com.prirovik.zenutilis.WeakHandler;
import com.prirovik.zenutilis.log.ErrorLogger;

/**
 * TimedBitmapRecorder calculates current time according to the render time, then call
 * the render function.
 */
public class TimedBitmapRecorder extends BitmapRecorder implements WeakHandler.MessageListener {

    protected Handler handler = new WeakHandler<>(this);
    private long startTime;
    /**
     * Milliseconds spent paused since the last start or seek; handleMessage subtracts it when
     * computing currentTime.
     */
    private int pausedOffset;
    private boolean stopped;
    /**
     * elapsedRealtime at the latest pause or seek; resume adds the time since it to pausedOffset.
     */
    private long pauseStart;
    private boolean paused;
    private int frameCount;


    public TimedBitmapRecorder(Bitmap bitmap, int frameRate, int bitrate) {
        super(bitmap, frameRate, bitrate);
    }

    private void dispatchFrame() {
        if (listener != null) {
            listener.onFrame(getBitmap());
        }
    }

    @Override
    public void stop(boolean normal) {
        super.stop(normal);

        // super.stop runs on every call, but message removal and the renderer callback happen only
        // on the first.
        if (stopped) {
            return;
        }

        stopped = true;
        handler.removeMessages(0);

        if (normal) {
            if (renderer != null) {
                renderer.onRecordFinished(true);
            }
        }
    }

    public int seek(int msec) {
        if (stopped) {
            Log.e("MockRecorder", "seek should not be called after stop!");
        }

        // Setting startTime to now minus msec makes later ticks count on from msec; for example,
        // seek(5000) at elapsed 100000 sets startTime to 95000, so a tick at 100016 yields 5016.
        // pausedOffset is cleared because the new startTime already covers earlier pauses, and
        // pauseStart is reset so a later resume adds only the pause time after the seek.
        currentTime = msec;
        pausedOffset = 0;
        pauseStart = SystemClock.elapsedRealtime();
        startTime = SystemClock.elapsedRealtime() - currentTime;

        // While paused no tick runs, so the sought frame is drawn and dispatched here directly.
        if (paused) {
            try {
                drawFrame(currentTime);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dispatchFrame();
        }

        return msec;
    }

    @Override
    protected void startThread() {
        stopped = false;
        paused = false;
        pausedOffset = 0;

        try {
            if (renderer != null) {
                renderer.onRecordStarted();
            }
            // startTime is taken after renderer.onRecordStarted(), so time spent in it does not
            // advance the first frame.
            startTime = SystemClock.elapsedRealtime();
            drawFrame(currentTime);
        } catch (Exception ex) {
            ErrorLogger.report(ex);
        }

        dispatchFrame();

        handler.sendEmptyMessageDelayed(0, 16L);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Example: started at 10000 and paused from 12000 to 15000, so pausedOffset is 3000; a
            // tick at 16000 gives 16000 - 3000 - 10000 = 3000 ms.
            currentTime = (int) (SystemClock.elapsedRealtime() - pausedOffset - startTime);

            boolean completed;
            try {
                frameCount++;
                completed = drawFrame(currentTime);
                if (completed) {
                    Logger.debug("MockRecorder handleMessage stop, frameCount %d", frameCount);
                    stop(true);
                } else {
                    handler.sendEmptyMessageDelayed(0, 16L);
                }
            } catch (Exception ex) {
                ErrorLogger.report(ex);
                // This is done inline because stop() only calls renderer.onRecordFinished when normal is
                // true. It still ends with onRecordFinished(false).
                super.stop(false);
                stopped = true;
                handler.removeMessages(0);

                if (renderer != null) {
                    renderer.onRecordFinished(false);
                }
                return;
            }
            // After completion, stop(true) has set stopped, so the final frame is not dispatched.
            if (!stopped) {
                dispatchFrame();
            }

        }
    }

    public void pause() {
        if (stopped) {
            Log.e("MockRecorder", "pause should not be called after stop!");
        }

        // Repeated pause calls keep the first pauseStart, so the paused span is measured from the
        // first call.
        if (paused) {
            return;
        }

        paused = true;
        pauseStart = SystemClock.elapsedRealtime();
        handler.removeMessages(0);
    }

    public void resume() {
        // Does nothing unless a pause is in effect and the recorder is not stopped.
        if (!paused || stopped) {
            return;
        }

        stopped = false;
        paused = false;
        pausedOffset += SystemClock.elapsedRealtime() - pauseStart;
        handler.sendEmptyMessageDelayed(0, 16L);
    }

    @Override
    protected void postProgress(int time, int duration) {
        if (renderer != null) {
            renderer.onRecordProgress(time, duration);
        }
    }
}
