/*
 * Abstract frame layout for a camera preview that can record. Subclasses implement setup,
 * recording, preview visibility, camera facing and orientation. This base holds the stopped and
 * recording flags and two listeners. Subclasses change the flags and then call notifyCallback,
 * which passes both flags to the CameraListener. init only forwards to setup, so it has to run
 * before the other operations.
 */
package com.prirovik.musicvideo.record;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prirovik.videorecorder.gl.GlFrameRenderer;
import com.prirovik.zenutilis.log.ErrorLogger;

/**
 * Define the camera view behavior.
 */
public abstract class CameraView extends FrameLayout {

    protected CameraListener cameraViewCallback;

    /**
     * Receives recorder start and completion events that subclasses forward to it.
     */
    protected GlFrameRenderer videoRecorderCallback;

    /**
     * Set by subclasses and reported together with recording through notifyCallback.
     */
    protected boolean stopped;

    protected boolean recording;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Setup the data before use.
     */
    public void init(NamedFilter config) {
        setup(config);
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isRecording() {
        return recording;
    }

    protected void notifyCallback() {
        // Exceptions thrown by the listener are logged and swallowed, so a failing listener does
        // not interrupt the subclass's state change.
        try {
            if (cameraViewCallback != null) {
                cameraViewCallback.onStateChanged(stopped, recording);
            }
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    public abstract void setup(NamedFilter config);

    public abstract void startRecording(boolean withAudio);

    public abstract void stopRecording(boolean stop);

    public abstract void showPreview();

    public abstract void hidePreview();

    public abstract void setFaceFront(boolean faceFront);

    public abstract void setPortrait(boolean isPortrait);

    public void setCameraViewCallback(CameraListener cameraViewCallback) {
        this.cameraViewCallback = cameraViewCallback;
    }

    public void setVideoRecorderCallback(GlFrameRenderer videoRecorderCallback) {
        this.videoRecorderCallback = videoRecorderCallback;
    }
}
