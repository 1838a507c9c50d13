/*
 * Records a video by having a caller-supplied SurfaceDrawer paint frames onto the encoder's input
 * surface, then finishing the file on stop. All work runs through dispatchMessage. MSG_START
 * builds the encoder and posts a start request. MSG_REQUEST_START starts the renderer and begins a
 * self-repeating MSG_DRAW loop, where each draw tells encoderHandler to drain output.
 * MSG_STOP_AND_PLAY flushes and releases the encoder, then moves the result to destPath, changing
 * its speed first when speed is above 1. The running and stopPending flags gate the start and stop
 * requests.
 */
package com.prirovik.videorecorder.surface;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.prirovik.videorecorder.gl.GlFrameRenderer;
import com.prirovik.videorecorder.gl.encoder.VideoEncoder;
import com.prirovik.zenutilis.log.ErrorLogger;
import com.zentertain.video.medialib.MediaApi;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 使用Surface画出录制的视频
 *
 * Use surface to draw the video
 */

public class SurfaceRecorder {
    private static final int MSG_START = 0;
    private static final int MSG_FRAME_AVAILABLE = 1;
    private static final int MSG_STOP_AND_PLAY = 2;
    private static final int MSG_DRAW = 3;
    private static final int MSG_REQUEST_START = 4;
    private static final int MSG_REQUEST_STOP = 5;

    private int width;
    private int height;
    private int bitRate;
    /**
     * Sets the encoder frame rate and decides whether the speed-change step runs at stop.
     */
    private float speed;

    private HandlerThread handlerThread;
    private Handler handler;
    private Handler encoderHandler;
    private String destPath;
    private String sourcePath;
    private Surface surface;
    private GlFrameRenderer renderer;
    private SurfaceDrawer painter;
    VideoEncoder encoder;

    private boolean stopPending;
    private boolean running;

    /**
     * Milliseconds between successive MSG_DRAW messages.
     */
    private int frameDelay;

    public interface SurfaceDrawer {
        void draw(Canvas surface);
    }

    public static class WeakHandler extends Handler {
        private WeakReference<SurfaceRecorder> recorderRef;

        @Override
        public void handleMessage(Message msg) {
            // The recorder is only weakly held, so messages that arrive after it has been
            // collected are dropped instead of keeping it alive.
            SurfaceRecorder recorder = recorderRef.get();
            if (recorder != null) {
                recorder.dispatchMessage(msg);
            }
        }
    }

    private void requestStart() {
        handler.sendEmptyMessage(MSG_REQUEST_START);
    }

    private void requestStop() {
        handler.sendEmptyMessage(MSG_REQUEST_STOP);
    }

    private void saveWithSpeed() {
        // The output name is the source name with a suffix, e.g. "/x/a.mp4" becomes
        // "/x/a.mp4.speedy.mp4".
        String tempPath = sourcePath + ".speedy.mp4";

        MediaApi mediaApi = new MediaApi();
        int result = mediaApi.videoSpeedy(sourcePath, tempPath, speed);
        // Only a result of 0 moves the sped-up file to destPath; any other result leaves destPath
        // unwritten.
        if (result == 0) {
            File videoFile = new File(tempPath);
            videoFile.renameTo(new File(destPath));
        }
    }

    private void drawFrame() {
        // Passing null locks the whole surface; a null canvas skips painting but still signals the
        // encoder below.
        Canvas canvas = surface.lockCanvas(null);
        try {
            if (canvas != null) {
                painter.draw(canvas);
            }
        } finally {
            // Unlocking sits in finally so the surface is released and posted even if painter.draw
            // throws.
            if (canvas != null) {
                try {
                    surface.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
        encoderHandler.sendEmptyMessage(MSG_FRAME_AVAILABLE);
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_START:
                try {
                    // The source frame rate scales with speed, e.g. speed 2.0 gives 60 and 0.5
                    // gives 15.
                    int sourceFrameRate = (int) (speed * 30.0F);
                    encoder = new VideoEncoder(width, height, bitRate,
                            new File(sourcePath), sourceFrameRate, 0);
                } catch (IOException e) {
                    // Encoder creation failure is rethrown unchecked, so it surfaces on the
                    // handling thread rather than being silently ignored.
                    throw new RuntimeException(e);
                }
                surface = encoder.getInputSurface();
                requestStart();
                break;
            case MSG_FRAME_AVAILABLE:
                encoder.drainEncoder(false);
                break;
            case MSG_STOP_AND_PLAY:
                // Passing true drains through end of stream before release, so the file is
                // complete before it is renamed.
                encoder.drainEncoder(true);
                encoder.release();
                if (speed > 1.0f) {
                    saveWithSpeed();
                } else {
                    File videoFile = new File(sourcePath);
                    videoFile.renameTo(new File(destPath));
                }
                // 排定一个停止任务到队列的最后面，确保前面的任务都完成
                requestStop();
                handlerThread.quit();
                break;
            case MSG_DRAW:
                // The next draw is scheduled before drawing, so the time a frame takes to draw
                // does not stretch the interval between frames.
                handler.sendEmptyMessageDelayed(MSG_DRAW, frameDelay);
                drawFrame();
                break;
            case MSG_REQUEST_START:
                // The renderer and draw loop only start if running is set by the time this request
                // is handled.
                if (running) {
                    renderer.start();
                    handler.sendEmptyMessageDelayed(MSG_DRAW, frameDelay);
                }
                break;
            case MSG_REQUEST_STOP:
                if (stopPending) {
                    renderer.stop(true);
                }
                break;
        }
    }
}
