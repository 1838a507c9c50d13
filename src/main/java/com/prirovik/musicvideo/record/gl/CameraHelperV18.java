/*
 * Camera controller that picks a preview size from the screen size and opens the front or back
 * camera. configure reads the display metrics, swaps the sides for 90 and 270 degree rotations,
 * and writes the chosen size to the camera parameters with NV21 format. It then uses that same
 * size for both preview and picture. start picks the camera from the inherited mirrorFlag.
 */
package com.prirovik.musicvideo.record.gl;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

import com.prirovik.musicvideo.record.CameraController;
import com.prirovik.zenutilis.Logger;

import java.util.Collections;
import java.util.List;

public class CameraHelperV18 extends CameraController {


    public CameraHelperV18(Context context, boolean rearCamera) {
        super(context, rearCamera);
    }

    @Override
    protected void configure(Display display) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        int widthPixel = displaymetrics.widthPixels;
        int heightPixel = displaymetrics.heightPixels;
        int orientation = display.getRotation();
        if(Surface.ROTATION_90 == orientation || Surface.ROTATION_270 == orientation) {
            int hold = widthPixel;
            widthPixel = heightPixel;
            heightPixel = hold;
        }

        CameraSize size = findBestPreviewSize(widthPixel, heightPixel, parameters.getSupportedPreviewSizes());
        if(size == null) {
            throw new RuntimeException("CameraHelperV18: VideoSize not supported.");
        }

        parameters.setPreviewSize(size.width, size.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        Logger.debug("preview size %d, %d", size.width, size.height);
        setPreviewSize(size);
        setPictureSize(size);
    }

    @Override
    public void start() {
        if(mirrorFlag) {
            openFrontCamera();
        } else {
            openBackCamera();
        }
    }

    /**
     * Returns the narrowest supported size at least 800 wide whose aspect ratio matches the
     * screen; failing that, the narrowest one at least 800 wide; failing that, the widest size.
     * Example: for a 1920x1080 screen and sizes 640x360, 1280x720 and 1920x1080, the first pass
     * returns 1280x720.
     */
    private CameraController.CameraSize findBestPreviewSize(int width, int height, List<Camera.Size> previewSizes) {
        float base;
        float param;
        // make width the longer side
        if(width < height) {
            int hold = height;
            height = width;
            width = hold;
        }
        Logger.debug("screen width height %d, %d", width, height);

        // Sorts the supported size list in place by ascending width, so each loop finds the
        // narrowest match and the last element is the widest.
        Collections.sort(previewSizes, new PreviewSizeComparator(this));
        for(Camera.Size item : previewSizes) {
            base = (float) width / height;
            param = (float) item.width / (float) item.height;
            // The tolerance is tiny, so only ratios that come out equal in float arithmetic match.
            if(Math.abs(base - param) < 0.0000001 && item.width >= 800) {
                return new CameraController.CameraSize(item);
            }
        }

        Logger.debug("not found best", new Object[0]);
        for(Camera.Size item : previewSizes) {
            if(item.width >= 800) {
                return new CameraController.CameraSize(item);
            }
        }

        return new CameraController.CameraSize(previewSizes.get(previewSizes.size() - 1));
    }
}
