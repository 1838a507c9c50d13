/*
 * Stand-in for the camera module's GL renderer (com.prirovik.videorecorder.gl.CameraRenderer),
 * which drew the camera texture through the filter on the GL thread. It is the surface view's
 * renderer but draws nothing; it owns the camera's SurfaceTexture, hands it on once the view is
 * laid out, and keeps the filter and preview size for the recorder.
 */
package com.prirovik.videorecorder.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import camera.image.filter.FilterOption;

public class CameraRenderer implements GLSurfaceView.Renderer {

    public interface FrameCallback {
        void onFrameData(int texId, float[] matrix, float aspectRatio, float fps, long t);

        void onTextureAvailable(SurfaceTexture texture);
    }

    private final Context context;
    private final Object lock;
    private FilterOption filter;
    private FrameCallback frameCallback;
    private VideoRecorder recorder;
    private SurfaceTexture surfaceTexture;
    private int previewWidth;
    private int previewHeight;

    public CameraRenderer(Context context, FilterOption filter, Object lock) {
        this.context = context;
        this.filter = filter;
        this.lock = lock;
    }

    public void setFrameCallback(FrameCallback callback) {
        this.frameCallback = callback;
    }

    public void setRecorder(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    /** The texture is made once the view is on screen, where the GL thread would make it. */
    public void setSurfaceView(final GLSurfaceView view) {
        view.setRenderer(this);
        view.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (surfaceTexture == null) {
                        surfaceTexture = new SurfaceTexture(0);
                    }
                }
                if (frameCallback != null) {
                    frameCallback.onTextureAvailable(surfaceTexture);
                }
            }
        });
    }

    public void setFilter(FilterOption filter) {
        synchronized (lock) {
            this.filter = filter;
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void stop() {
        if (recorder != null) {
            recorder.stopRecording(false);
        }
    }

    public void release() {
        synchronized (lock) {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
