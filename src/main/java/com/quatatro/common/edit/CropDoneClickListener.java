/*
 * Runs when the crop is confirmed. It logs the choice and closes at once if the frame did not
 * move. Otherwise it stores the frame on the photo as fractions of the shown image and starts an
 * asynchronous crop-and-save into the photo's crop file.
 */
package com.quatatro.common.edit;

import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import com.prirovik.zenutilis.crop.CropImageView;

import java.io.File;

class CropDoneClickListener implements View.OnClickListener {

    final CropPhotoActivity activity;

    CropDoneClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCrop();
        // Equal rects mean nothing changed, so the activity closes with no result and the caller
        // keeps the photo as it was.
        if (activity.cropImageView.getActualCropRect().equals(activity.photo.getCropRect())) {
            activity.finish();
            return;
        }
        // A timestamp becomes the new crop id, set before saving starts.
        activity.photo.setCropId(System.currentTimeMillis());
        activity.processingView.setVisibility(View.VISIBLE);
        RectF cropRect = activity.cropImageView.getFrameRect();
        RectF bitmapRect = activity.cropImageView.getImageRect();
        // Frame edges are made relative to the image's top-left corner in view coordinates.
        // Example: image 100,50 to 900,650 and frame 300,200 to 700,500 give 200,150,600,450.
        float left = cropRect.left - bitmapRect.left;
        float top = cropRect.top - bitmapRect.top;
        float right = cropRect.right - bitmapRect.left;
        float bottom = cropRect.bottom - bitmapRect.top;

        float width = bitmapRect.right - bitmapRect.left;
        float height = bitmapRect.bottom - bitmapRect.top;
        CropImageView.ViewMode cropMode = activity.cropImageView.getCropMode();


        // Each value is a fraction of the shown image size. The example gives 200/800=0.25 for
        // setSkewY, 150/600=0.25 for setSkewX, 400/800=0.5 for setZoom and 300/600=0.5 for
        // setAlpha.
        activity.photo.setSkewY(left / width);
        activity.photo.setSkewX(top / height);
        activity.photo.setZoom((right - left) / width);
        activity.photo.setAlpha((bottom - top) / height);
        activity.photo.setCropRect(activity.cropImageView.getActualCropRect());
        activity.photo.setViewMode(cropMode);
        activity.photo.setSortOrder(activity.cropSizeView.getCheckedPosition());

        File f = new File(activity.photo.getCropFilePath());
        // Completion arrives through CropSaveCallback, which posts either the result or a plain
        // finish to the activity's handler.
        activity.cropImageView.cropAndSave(Uri.fromFile(f), new CropResultCallback(this), new CropSaveCallback(this));
    }
}
