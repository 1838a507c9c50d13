/*
 * GLSurfaceView for the camera preview that asks for an OpenGL ES 2 context. setPreviewSize stores
 * the frame size and requests a layout, and onMeasure then sizes the view so that it covers the
 * space it is offered. An optional SurfaceCallback hears about surface creation and destruction
 * before GLSurfaceView handles them.
 */
package com.prirovik.musicvideo.record.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.prirovik.zenutilis.Logger;

public class CameraGLSurfaceView extends GLSurfaceView {
    /**
     * Stays -1 until setPreviewSize is called; any value at or below zero makes onMeasure fall
     * back to normal measurement.
     */
    private int previewWidth = -1;
    private int previewHeight = -1;
    private SurfaceCallback callback;

    public CameraGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setPreviewSize(int width, int height) {
        Logger.debug("CameraGLSurfaceView setPreviewSize %d %d", width, height);
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(previewWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            // Scale to the offered width first; if that leaves the height short, scale to the
            // offered height instead, so the result covers both sides and may overflow one.
            // Example: a 1280x720 preview in a 1080x1920 spec gives scaleH 607, which is under
            // 1920, so the view becomes 3413x1920.
            int scaleH = previewHeight * w / previewWidth;
            int scaleW;
            if(scaleH < h) {
                scaleW = previewWidth * h / previewHeight;
                scaleH = h;
            } else {
                scaleW = w;
            }
            Logger.debug("CameraGLSurfaceView onMeasure %d %d", scaleW, scaleH);
            setMeasuredDimension(scaleW, scaleH);
        }
    }

    public void setCallback(SurfaceCallback cb) {
        callback = cb;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(callback != null) {
            callback.surfaceCreated(holder);
        }
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(callback != null) {
            callback.surfaceDestroyed(holder);
        }
        super.surfaceDestroyed(holder);
    }

    public interface SurfaceCallback {
        public void surfaceCreated(SurfaceHolder holder);
        public void surfaceDestroyed(SurfaceHolder holder);
    }
}
