/*
 * SurfaceView for the camera preview. Once it is given a preview size, it derives its height from
 * its width to keep the preview's aspect ratio; until then it measures as a plain SurfaceView.
 */
package com.prirovik.musicvideo.record;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Provide a surface view to display camera preview.
 */
public class CameraSurfaceView extends SurfaceView {

    private Camera.Size previewSize;

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (previewSize == null || previewSize.width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The preview's width and height are swapped because the preview is shown upright: a width
        // of 1080 with a 1920x1080 preview gives a height of 1080*1920/1080 = 1920.
        int height = width * previewSize.width / previewSize.height;
        setMeasuredDimension(width, height);
    }

    public void setPreviewSize(Camera.Size previewSize) {
        this.previewSize = previewSize;
        // Requesting layout makes onMeasure run again with the new size.
        requestLayout();
    }
}
