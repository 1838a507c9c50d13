/*
 * Receives the outcome of loading the photo into the crop view; both callbacks are empty, so
 * neither success nor failure changes anything here.
 */
package com.quatatro.common.edit;

import com.prirovik.zenutilis.crop.callback.CropCallback;

/**
 * CropPhoto页的回调接口
 */
class CropActivityCallback implements CropCallback {

    final CropPhotoActivity activity;

    CropActivityCallback(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Throwable e) {

    }
}
