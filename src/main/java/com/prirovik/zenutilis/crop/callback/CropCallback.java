package com.prirovik.zenutilis.crop.callback;

/**
 * Hears whether the image a CropImageView was asked to load could be shown.
 */
public interface CropCallback {
    void onSuccess();

    void onError(Throwable e);
}
