/*
 * Base for recorders that draw a Timeline into one bitmap and encode it. start resets the timeline
 * and calls startThread. Each drawFrame clears the bitmap to black and seeks the timeline,
 * returning true once the time is past its end. Subclasses supply the recording thread and the way
 * progress is delivered.
 */
package bitmap.recorder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.prirovik.videorecorder.gl.RecordListener;
import com.prirovik.zenutilis.Logger;
import com.prirovik.zenutilis.PveChecker;

public abstract class FrameRecorder {
    protected Bitmap bitmap;
    private boolean clearBeforeDraw = true;
    protected int frameInterval;
    protected int frameRate;
    private boolean running;
    /**
     * Volatile because release clears it on the record thread while the main thread reads it in
     * callbacks.
     */
    protected volatile RecordListener renderer;
    protected int width;
    protected int height;
    protected int bitrate;
    protected int currentTime;
    protected int duration;
    protected Timeline timeline;

    protected abstract void startThread();

    protected abstract void postProgress(int time, int duration);

    /**
     * frameInterval is in whole milliseconds, so 30 fps gives 33 ms and 30 frames span 990 ms; a
     * frameRate of 0 throws ArithmeticException.
     */
    protected FrameRecorder(Bitmap bitmap, int frameRate, int bitrate) {
        this.bitmap = bitmap;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.frameInterval = 1000 / frameRate;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public void setRenderer(RecordListener renderer) {
        this.renderer = renderer;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getDuration() {
        if (this.timeline != null) {
            this.duration = this.timeline.getDuration();
            return this.duration;
        }
        return 0;
    }

    public int getCurrentTime() {
        return this.currentTime;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void release() {
        Logger.log("FrameRecorder release", new Object[0]);
        this.renderer = null;

        if (this.timeline != null) {
            this.timeline.release();
            this.timeline = null;
        }
    }

    /**
     * Requires setTimeline first; a second start while running throws IllegalStateException.
     */
    public void start() {
        if (this.running) {
            throw new IllegalStateException();
        }
        this.running = true;
        this.currentTime = 0;
        this.timeline.reset();
        this.duration = this.timeline.getDuration();
        startThread();
    }

    public void setTimeline(Timeline timeline) {
        this.timeline = timeline;
        this.duration = timeline.getDuration();
    }

    /**
     * The thumbnail preload runs on the shared AsyncTask pool so that it does not hold up the
     * frame loop.
     */
    protected boolean drawFrame(int time) {
        if (PveChecker.isPveApp()) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new ThumbnailTask(this, time));
        }
        if (clearBeforeDraw) {
            clearBitmap();
        }
        return checkTimeline(time);
    }

    protected void clearBitmap() {
        this.bitmap.eraseColor(Color.BLACK);
    }

    /**
     * Without a timeline, every frame counts as past the end.
     */
    protected boolean checkTimeline(int time) {
        if (this.timeline != null) {
            return this.timeline.seek(time, this.frameRate);
        }
        return true;
    }

    /**
     * Only clears the running flag; subclasses handle the rest of stopping.
     */
    public void stop(boolean completed) {
        if (!running) {
            return;
        }

        this.running = false;
    }
}
