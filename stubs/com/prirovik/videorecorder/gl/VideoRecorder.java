/*
 * Stand-in for the camera module's recorder (com.prirovik.videorecorder.gl.VideoRecorder), which
 * encoded the filtered GL camera frames with MediaCodec. With no camera image to read, it writes
 * 30 frames a second of sensor noise (the picture of a covered camera) through the selected
 * filter to an H.264 MP4 with the media library stand-in. The microphone track is not recorded.
 */
package com.prirovik.videorecorder.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prirovik.videorecorder.gl.encoder.EncoderConfig;
import com.zentertain.video.medialib.FrameToMp4Ex;

import java.util.Random;

import camera.image.filter.FilterOption;
import camera.image.filter.ImageFilter;

public class VideoRecorder {
    private static final int FRAME_US = 1000000 / 30;

    private final Context context;
    private final Object lock;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageFilter imageFilter;
    private GlFrameRenderer callback;
    private Thread thread;
    private volatile boolean running;
    private volatile boolean keep;

    public VideoRecorder(Context context, FilterOption filter, Object lock) {
        this.context = context;
        this.lock = lock;
        setFilter(filter);
    }

    public void setCallback(GlFrameRenderer callback) {
        this.callback = callback;
    }

    public void setSurfaceView(View view) {
    }

    public void setFilter(FilterOption filter) {
        ImageFilter created = filter == null ? null : filter.createFilter(context);
        synchronized (lock) {
            imageFilter = created;
        }
    }

    public void start(final EncoderConfig config, boolean withAudio) {
        if (running) {
            throw new IllegalStateException("Already recording.");
        }
        running = true;
        keep = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(config);
            }
        }, "camera-record");
        thread.start();
    }

    /** Ends the recording; save false drops the file. */
    public void stopRecording(boolean save) {
        if (!running) {
            return;
        }
        keep = save;
        running = false;
    }

    private void record(EncoderConfig config) {
        int width = config.width;
        int height = config.height;
        FrameToMp4Ex writer = new FrameToMp4Ex(config.outputFile.getAbsolutePath(), width, height, config.bitRate);
        Bitmap frame = writer.getFrameBitmap();
        int[] pixels = new int[width * height];
        Random sensor = new Random();
        boolean ok = true;
        post(true, true);
        long start = System.nanoTime();
        long frames = 0;
        while (running && ok) {
            for (int i = 0; i < pixels.length; i++) {
                int v = 96 + sensor.nextInt(64);
                pixels[i] = 0xff000000 | (v << 16) | (v << 8) | v;
            }
            synchronized (lock) {
                if (imageFilter != null) {
                    imageFilter.apply(pixels);
                }
            }
            frame.setPixels(pixels, 0, width, 0, 0, width, height);
            ok = writer.writeFrame(FRAME_US) == 0;
            frames++;
            long due = start + frames * FRAME_US * 1000L;
            long wait = (due - System.nanoTime()) / 1000000;
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        ok = writer.writeFrame(-1) == 0 && ok;
        writer.release();
        if (!keep) {
            config.outputFile.delete();
        }
        post(false, ok && keep);
    }

    private void post(final boolean started, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GlFrameRenderer cb = callback;
                if (cb == null) {
                    return;
                }
                if (started) {
                    cb.onRecordingStarted();
                } else {
                    cb.onVideoRecorderCompleted(success);
                }
            }
        });
    }
}
