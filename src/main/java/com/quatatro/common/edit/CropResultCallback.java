/*
 * Receives the cropped bitmap or a crop error from cropAndSave; both methods are empty, so the
 * outcome is handled only through CropSaveCallback.
 */
package com.quatatro.common.edit;

import android.graphics.Bitmap;

import com.prirovik.zenutilis.crop.callback.BitmapCallback;

/**
 * 裁剪后回调
 */
class CropResultCallback implements BitmapCallback {

    final CropDoneClickListener clickListener;

    CropResultCallback(CropDoneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
