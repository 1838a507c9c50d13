package com.prirovik.zenutilis.crop;

import android.graphics.RectF;
import android.net.Uri;

import com.prirovik.zenutilis.crop.callback.CropCallback;

/**
 * One load of an image into a CropImageView, set up before it runs.
 */
public class CropController {
    private final CropImageView view;
    private final Uri uri;
    private RectF initialFrameRect;

    CropController(CropImageView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }

    /**
     * The crop frame to start with, in pixels of the image file, as getActualCropRect gave it.
     */
    public CropController setInitialFrameRect(RectF rect) {
        this.initialFrameRect = rect;
        return this;
    }

    public void execute(CropCallback callback) {
        view.loadImage(uri, initialFrameRect, callback);
    }
}
