/*
 * Camera preview and recorder drawn through OpenGL. setup, which may run only once, creates a
 * shared render lock, a VideoRecorder, and a CameraGLSurfaceView with a CameraRenderer. When the
 * GL surface appears the camera is opened; when the renderer's texture appears the camera is bound
 * to it, preview starts, and each frame requests a render. startRecording and stopRecording drive
 * the recorder, surfaceDestroyed tears everything down, and each state change reaches the listener
 * through notifyCallback.
 */
package com.prirovik.musicvideo.record;

import camera.image.filter.FilterOption;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;

import com.prirovik.musicvideo.record.gl.CameraGLSurfaceView;
import com.prirovik.videorecorder.gl.CameraRenderer;
import com.prirovik.videorecorder.gl.GlFrameRenderer;
import com.prirovik.videorecorder.gl.VideoRecorder;
import com.prirovik.videorecorder.gl.encoder.EncoderConfig;
import com.prirovik.zenutilis.log.ErrorLogger;

import java.io.File;
import java.io.IOException;

/**
 * Provide a gl surface view to display camera preview.
 */
public class GLCameraView extends CameraView implements CameraRenderer.FrameCallback,
        SurfaceTexture.OnFrameAvailableListener, CameraGLSurfaceView.SurfaceCallback, GlFrameRenderer {

    /**
     * Non-null once setup has run; setup uses it to refuse a second call.
     */
    protected CameraGLSurfaceView glView;

    private CameraRenderer renderer;

    private VideoRecorder recorder;

    private CameraController cameraHelper;

    private NamedFilter config;

    /**
     * A single object handed to both the VideoRecorder and the CameraRenderer, so the two share
     * one lock.
     */
    private Object renderLock;

    private boolean faceFront;

    private boolean withAudio;

    private boolean portrait;

    /**
     * True from a successful camera open in startCamera until stopAll; it makes startCamera skip
     * reopening and lets stopAll run only once per open.
     */
    private boolean running;

    /**
     * Set when opening the camera throws; nothing in this class resets it, so later attempts are
     * skipped.
     */
    private boolean failed;

    private FilterOption filter;

    /**
     * indicate the texture is ready for display.
     */
    private boolean textureReady;

    public GLCameraView(Context context) {
        super(context);
    }

    public GLCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public GLCameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Four bytes per pixel; for example, 1280x720 gives 3,686,400 bytes.
     */
    private int bufferSize(int w, int h) {
        return w * h * 4;
    }

    /**
     * Forwards the flag unchanged: stopRecording passes its save argument and stopAll passes
     * false.
     */
    private void setRecorderEnabled(boolean enabled) throws Exception {
        recorder.stopRecording(enabled);
    }

    /**
     * The recorder must already exist, because it receives the surface and filter here; setup
     * creates it just before this call.
     */
    private void setupGlView() {
        glView = new CameraGLSurfaceView(getContext());

        LayoutParams params = generateDefaultLayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        addView(glView, 0, params);

        glView.setCallback(this);
        recorder.setSurfaceView(glView);
        renderer = new CameraRenderer(getContext().getApplicationContext(), filter,
                renderLock);
        renderer.setFrameCallback(this);
        renderer.setRecorder(recorder);
        renderer.setSurfaceView(glView);
        // Frames are drawn only when requestRender is called, which onFrameAvailable does for each
        // camera frame.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        recorder.setFilter(filter);
        renderer.setFilter(filter);
    }

    /**
     * Valid only after setup, which creates both the recorder and the renderer.
     */
    public void setFilter(FilterOption f) {
        recorder.setFilter(f);
        renderer.setFilter(f);
    }

    /**
     * Throws if the camera is not open. Otherwise the camera output is bound to the renderer's
     * texture and the GL view is sized before preview starts.
     */
    private void startPreview() throws IOException {
        if (!cameraHelper.isOpened()) {
            throw new RuntimeException("CameraView: Camera is not ready.");
        }

        cameraHelper.getCamera().setPreviewTexture(renderer.getSurfaceTexture());
        CameraController.CameraSize ps = cameraHelper.getPreviewSize();
        glView.setPreviewSize(ps.width, ps.height);
        cameraHelper.getCamera().startPreview();
    }

    private void beginRecording() throws IOException {
        CameraController.CameraSize ps = cameraHelper.getPreviewSize();
        int bufferSize = bufferSize(ps.width, ps.height);
        // The output file comes from the config's name, and the encoder uses the camera preview
        // size.
        EncoderConfig atSet = new EncoderConfig(new File(config.name),
                    ps.width, ps.height, bufferSize);
        recorder.start(atSet, withAudio);
    }

    private void stopCameraPreview() {
        cameraHelper.stopPreview();
    }

    @Override
    public void onVideoRecorderCompleted(boolean success) {
        // Read into a local once, so the null check and the call use the same listener even if it
        // is replaced in between.
        GlFrameRenderer callback = videoRecorderCallback;
        if (callback != null) {
            callback.onVideoRecorderCompleted(success);
        }
    }

    @Override
    public void onRecordingStarted() {
        GlFrameRenderer callback = videoRecorderCallback;
        if (callback != null) {
            callback.onRecordingStarted();
        }
    }

    @Override
    public void onFrameData(int texId, float[] matrix, float aspectRatio, float fps, long t) {

    }

    private boolean isPortrait() {
        return portrait;
    }

    private void openCamera() {
        cameraHelper = CameraController.create(getContext(), isPortrait());
        cameraHelper.setFlag(faceFront);
        cameraHelper.start();
    }

    @Override
    public void setup(NamedFilter f) {
        // glView is set by setupGlView, so a second setup call throws.
        if (glView != null) {
            throw new RuntimeException("Could not init twice.");
        }

        renderLock = new Object();
        this.config = f;
        filter = f.filter;
        recorder = new VideoRecorder(getContext(), filter, renderLock);
        recorder.setCallback(this);
        setupGlView();
    }

    @Override
    public void startRecording(boolean includeAudio) {
        withAudio = includeAudio;
        try {
            beginRecording();
            recording = true;
            stopped = false;
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
            stopped = false;
            recording = false;
        }
        notifyCallback();
    }

    @Override
    public void stopRecording(boolean save) {
        // Does nothing, and notifies no one, when not recording.
        if (!isRecording()) {
            return;
        }

        try {
            setRecorderEnabled(save);
            recording = false;
            stopped = true;
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            stopped = false;
        }
        notifyCallback();
    }

    @Override
    public void showPreview() {
        setVisibility(VISIBLE);
        if (glView != null) {
            glView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hidePreview() {
        if (glView != null) {
            glView.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (glView != null) {
            glView.requestRender();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so onMeasure falls back to plain FrameLayout measuring while the surface
        // is gone.
        textureReady = false;
        stopAll();
    }

    /**
     * Stop both recording and preview.
     */
    private void stopAll() {
        if (!running) {
            return;
        }
        running = false;
        try {
            setRecorderEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            stopCameraPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopped = false;
        recording = false;
        notifyCallback();

        if (glView == null) {
            return;
        }
        renderer.stop();
        renderer.release();
        glView.onPause();
    }

    /**
     * Releases the camera if it is open.
     */
    private void releaseCamera() {
        if (cameraHelper != null) {
            cameraHelper.release();
            cameraHelper = null;
        }
    }

    private void startCamera() {
        // A running camera is not reopened, and after one failure no new attempt is made.
        if (running || failed) {
            return;
        }

        try {
            openCamera();
        } catch (Exception e) {
            failed = true;
            ErrorLogger.logError(e);
            if (cameraViewCallback != null) {
                cameraViewCallback.onError(e);
            }
            return;
        }

        // Set only after the camera has opened; the renderer is then given the camera's preview
        // size.
        running = true;
        glView.onResume();

        CameraController.CameraSize ps = cameraHelper.getPreviewSize();
        renderer.setPreviewSize(ps.width, ps.height);
    }

    @Override
    public void onTextureAvailable(SurfaceTexture texture) {
        // Opens the camera first in case the texture arrives before surfaceCreated. On success the
        // view reports stopped and not recording, its idle previewing state. If binding or
        // starting preview throws, both flags end up false.
        startCamera();
        textureReady = true;
        try {
            texture.setOnFrameAvailableListener(this);
            startPreview();

            stopped = true;
            recording = false;
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
            stopped = false;
            recording = false;
        }
        notifyCallback();
    }

    @Override
    public void setFaceFront(boolean faceFront) {
        this.faceFront = faceFront;
    }

    @Override
    public void setPortrait(boolean isPortrait) {
        // Does nothing when the orientation is unchanged. With an open camera, mirroring follows
        // the new orientation and the preview size is pushed to the renderer and GL view; a null
        // preview size stops the method there.
        if (isPortrait == this.portrait) {
            return;
        }

        portrait = isPortrait;
        if (cameraHelper != null) {
            cameraHelper.setMirror(isPortrait);
            CameraController.CameraSize ps = cameraHelper.getPreviewSize();
            if (ps == null) {
                return;
            }

            if (renderer != null) {
                renderer.setPreviewSize(ps.width, ps.height);
            }

            if (glView != null) {
                glView.setPreviewSize(ps.width, ps.height);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!textureReady) {
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (glView != null) {
            glView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

}
