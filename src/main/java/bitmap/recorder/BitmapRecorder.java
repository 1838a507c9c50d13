/*
 * Renders a timeline frame by frame into one shared bitmap on a background thread and encodes each
 * frame to an MP4 file. The inherited start launches RecordTask, which calls runRecord; that picks
 * a surface encoder or a bitmap writer, runs doRecord, and retries once with the bitmap writer if
 * the surface encoder fails. Frames go to a temporary path, which is renamed to the output path
 * only after a completed run and then checked for a video track. Progress, start and finish
 * callbacks are posted to the main thread, and the progress and start callbacks share this
 * object's lock with stop, so they are dropped once the run is stopped.
 */
package bitmap.recorder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.prirovik.videorecorder.gl.RecordListener;
import com.prirovik.videorecorder.gl.ThumbnailRecordListener;
import com.prirovik.zenutilis.Logger;
import com.prirovik.zenutilis.log.ErrorLogger;
import com.zentertain.video.medialib.MediaApi;
import com.zentertain.video.medialib.MediaInfo;

import java.io.File;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import video.encoder.FrameBitmapWriter;
import video.encoder.SurfaceVideoWriter;
import video.encoder.VideoOutput;

public class BitmapRecorder extends FrameRecorder {
    VideoOutput output;
    /**
     * Set by stop or by a failed run and polled by the record loop on another thread, hence
     * volatile.
     */
    private volatile boolean stopped;
    Semaphore finishedSignal;
    AtomicBoolean recordingDone;
    /**
     * True only when stop was called with completed=true; notifyStopped renames the file and
     * reports a result only in that case.
     */
    private boolean completed;
    /**
     * A value of -1 means the encoder's frame rate is measured with calibrateFrameRate; any other
     * value is used directly.
     */
    private int frameRateHint;
    private boolean useMediaCodec = true;
    private String outputPath;
    private String tempPath;
    private Handler handler;
    private int lastReportedTime;
    /**
     * Read by RecordTask under the recordingDone lock; when set, the recorder is released as soon
     * as the record thread ends.
     */
    volatile boolean stopRequested;
    /**
     * Set by setRenderer for thumbnail listeners; doRecord then copies the first drawn frame into
     * thumbnail.
     */
    boolean thumbnailRequested;
    Bitmap thumbnail;
    private Paint paint;

    /**
     * Wraps an IllegalArgumentException from lockCanvas so that runRecord can tell it apart and
     * skip error logging before retrying with the bitmap writer.
     */
    private class FrameWriteException extends IllegalArgumentException {
        FrameWriteException(IllegalArgumentException illegalArgumentException) {
            super(illegalArgumentException);
        }
    }

    @Override
    protected void startThread() {
        Logger.log("BitmapRecorder start");
        this.stopped = false;
        this.recordingDone.set(false);
        // Each start spawns a new thread; priority 9 is one below Thread.MAX_PRIORITY.
        Thread thread = new Thread(new RecordTask(this), "bitmap-record");
        thread.setPriority(9);
        thread.start();
    }

    /**
     * Runs on the record thread. For example, if the surface encoder throws and the bitmap writer
     * then succeeds, error is cleared and the run ends normally through notifyStopped.
     */
    final void runRecord() {
        notifyStarted();
        boolean mediaCodecMode = canUseMediaCodec();
        Exception error = null;
        try {
            doRecord(mediaCodecMode);
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
            if (mediaCodecMode) {
                if (!(e instanceof FrameWriteException)) {
                    ErrorLogger.log(e);
                }
                // Retry with the bitmap based writer.
                try {
                    doRecord(false);
                    error = null;
                } catch (Exception retryError) {
                    error = retryError;
                }
            }
        }
        // A failure while the run was stopped without completion falls through to notifyStopped,
        // which then posts nothing; in every other case the failure is reported once as
        // unsuccessful.
        if (error != null) {
            synchronized (this) {
                if (!this.stopped || this.completed) {
                    super.stop(false);
                    this.stopped = true;
                    ErrorLogger.log(error);
                    notifyFinished(false);
                    return;
                }
            }
        }
        notifyStopped();
    }

    public BitmapRecorder(String outputPath, Bitmap bitmap, int frameRate, int bitRate) {
        this(outputPath, bitmap, frameRate, bitRate, -1);
    }

    public BitmapRecorder(String outputPath, Bitmap bitmap, int frameRate, int bitRate, int relativeFrameRate) {
        this(outputPath, bitmap, frameRate, bitRate, relativeFrameRate, true);
    }

    /**
     * tempPath keeps the partial file away from outputPath until notifyStopped renames it; for
     * example, "a.mp4" records into "a.mp4.tmp.mp4".
     */
    public BitmapRecorder(String outputPath, Bitmap bitmap, int frameRate, int bitRate, int relativeFrameRate, boolean useMediaCodec) {
        super(bitmap, frameRate, bitRate);
        this.outputPath = outputPath;
        this.tempPath = outputPath + ".tmp.mp4";
        this.frameRateHint = relativeFrameRate;
        this.useMediaCodec = useMediaCodec;

        this.paint = new Paint();
        // Callbacks are posted to the main looper, so listeners run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.finishedSignal = new Semaphore(0);
        this.recordingDone = new AtomicBoolean(false);
    }

    /**
     * The surface encoder needs API 18 (JELLY_BEAN_MR2), the level that VideoEncoderCore targets.
     */
    private boolean canUseMediaCodec() {
        return this.useMediaCodec && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    @Override
    public void setRenderer(RecordListener renderer) {
        super.setRenderer(renderer);
        if (renderer instanceof ThumbnailRecordListener) {
            this.thumbnailRequested = true;
        }
    }

    @Override
    public synchronized void stop(boolean completed) {
        Logger.log("BitmapRecorder stop");
        super.stop(completed);

        if (this.stopped) {
            return;
        }
        this.stopped = true;
        this.completed = completed;
    }

    @Override
    protected void postProgress(int progress, int duration) {
        this.handler.post(new ProgressTask(this, progress, duration));
    }

    /**
     * Runs on the main thread from ProgressTask; checking stopped under the lock drops progress
     * that was posted before stop but delivered after it.
     */
    final synchronized void reportProgress(int currentTime, int duration) {
        if (!this.stopped && this.renderer != null) {
            this.renderer.onRecordProgress(currentTime, duration);
        }
    }

    /**
     * Posted through FlushTask by notifyStarted; it delivers onRecordStarted unless the run is
     * already stopped.
     */
    final synchronized void flushRenderer() {
        if (!this.stopped && this.renderer != null) {
            this.renderer.onRecordStarted();
        }
    }

    private void doRecord(boolean useMediaCodec) {
        Logger.log("BitmapRecorder doRecord fast mode %b", Boolean.valueOf(useMediaCodec));
        try {
            // currentTime is reset after prepareEncoder because calibration advances it.
            prepareEncoder(useMediaCodec);
            this.currentTime = 0;
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            long startTime = SystemClock.elapsedRealtime();
            int frameCount = 0;
            // drawFrame returns true once the timeline is past its end. If that happens on the
            // first frame, nothing was recorded and the run fails; otherwise stop(true) marks the
            // run completed, and the check below exits before the past-the-end frame is written.
            while (!this.stopped) {
                if (drawFrame(this.currentTime)) {
                    if (frameCount >= 1) {
                        stop(true);
                    } else {
                        throw new RuntimeException("No frame exception.");
                    }
                }
                frameCount++;
                // The first frame is copied as an immutable ARGB_8888 bitmap because every later
                // frame overwrites the shared bitmap.
                if (this.thumbnailRequested && this.thumbnail == null) {
                    this.thumbnail = getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                }
                if (this.stopped) {
                    break;
                }
                writeFrame(this.currentTime, this.frameInterval, this.output);

                // Progress is posted only after roughly one percent of the duration.
                if (Math.abs(((float) (this.currentTime - this.lastReportedTime)) / this.duration) > 0.009f) {
                    this.lastReportedTime = this.currentTime;
                    postProgress(this.currentTime, this.duration);
                }
                this.currentTime += this.frameInterval;
            }
            releaseOutput();
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            Logger.log("BitmapRecorder doRecord frame %d, time %d, frameRate %d", Integer.valueOf(frameCount), Long.valueOf(elapsed), Long.valueOf(elapsed > 0 ? frameCount * 1000 / elapsed : 0));
        } catch (Exception e) {
            try {
                if (this.output != null) {
                    this.output.release();
                    this.output = null;
                }
            } catch (Exception releaseError) {
                releaseError.printStackTrace();
            }
            throw e;
        }
    }

    /**
     * For the surface encoder the bitrate is scaled by relativeFrameRate / frameRate so that bits
     * per frame stay the same: 4,000,000 bps at 30 fps with a measured rate of 60 becomes
     * 8,000,000. A measured rate is capped at 160, and a result of -1 falls back to 40.
     */
    private void prepareEncoder(boolean useMediaCodec) {
        try {
            if (useMediaCodec) {
                int relativeFrameRate = this.frameRateHint;
                if (this.frameRateHint == -1) {
                    relativeFrameRate = calibrateFrameRate();
                    if (relativeFrameRate == -1) {
                        relativeFrameRate = 40;
                    } else if (relativeFrameRate > 160) {
                        relativeFrameRate = 160;
                    }
                }
                Logger.log("BitmapRecorder prepare relativeFrameRate %d", Integer.valueOf(relativeFrameRate));
                this.output = new SurfaceVideoWriter(this.tempPath, this.width, this.height, (this.bitrate * relativeFrameRate) / this.frameRate, relativeFrameRate);
            } else {
                this.output = new FrameBitmapWriter(this.tempPath, this.width, this.height, this.bitrate, this.frameRate);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Encodes up to one second of frames to measure how many frames per second the device can write.
    private int calibrateFrameRate() {
        // Writes to its own ".cal.mp4" file and leaves currentTime advanced; doRecord sets it
        // back to 0 before recording.
        VideoOutput calibrateOutput = null;
        try {
            calibrateOutput = new SurfaceVideoWriter(this.tempPath + ".cal.mp4", this.width, this.height, this.bitrate, 40);
            long startTime = SystemClock.elapsedRealtime();
            this.currentTime = 0;
            int frameCount = 1;
            // Draws and writes at most frameRate frames into the calibration file, stopping early
            // if the timeline ends.
            while (frameCount <= this.frameRate && !drawFrame(this.currentTime)) {
                this.currentTime += this.frameInterval;
                writeFrame(this.currentTime, this.frameInterval, calibrateOutput);
                frameCount++;
            }
            calibrateOutput.finish();
            if (frameCount < 3) {
                throw new RuntimeException("There is less frame.");
            }
            // Example: at 30 fps the loop writes 30 frames; if they take 500 ms, frameCount ends
            // at 31 and the result is 31*1000/500 = 62. Fewer than two written frames (frameCount
            // < 3) fails instead.
            return (int) (frameCount * 1000 / (SystemClock.elapsedRealtime() - startTime));
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (calibrateOutput != null) {
                try {
                    calibrateOutput.release();
                } catch (Exception releaseError) {
                    releaseError.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts FlushTask, so onRecordStarted arrives on the main thread after the record thread has
     * begun.
     */
    private void notifyStarted() {
        Logger.log("BitmapRecorder onStarted");
        this.handler.post(new FlushTask(this));
    }

    private void releaseOutput() {
        this.output.finish();
        this.output.release();
        this.output = null;
    }

    private void notifyFinished(boolean success) {
        this.handler.post(new FinishTask(this, success));
    }

    /**
     * A run stopped without completion posts no finish callback and leaves the temp file in place.
     */
    private void notifyStopped() {
        Logger.log("BitmapRecorder onStopped");
        if (this.completed) {
            // Success needs both the rename and a readable video track at outputPath.
            boolean success = new File(this.tempPath).renameTo(new File(this.outputPath));
            if (success) {
                MediaInfo mediaInfo = new MediaApi().getMediaInfo(this.outputPath);
                success = mediaInfo != null && mediaInfo.hasVideo();
            }

            notifyFinished(success);
        }
    }

    /**
     * Frame times are in milliseconds here and are passed to the output as microseconds; for
     * example, 33 ms becomes 33000.
     */
    private void writeFrame(int frameTime, int frameDuration, VideoOutput output) {
        Canvas canvas = null;
        try {
            canvas = output.lockCanvas();
        } catch (IllegalArgumentException e) {
            throw new FrameWriteException(e);
        }
        // A null canvas skips drawing, but writeFrame is still called for that time.
        if (canvas != null) {
            try {
                canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
            } catch (Throwable e) {
                // The canvas is unlocked before rethrowing so the output is not left locked.
                if (canvas != null) {
                    output.unlockCanvas(canvas);
                }
                throw e;
            }
        }
        if (canvas != null) {
            output.unlockCanvas(canvas);
        }
        output.writeFrame(frameTime * 1000, frameDuration * 1000);
    }
}
