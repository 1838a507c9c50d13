/*
 * Gets the result of writing the crop file. After a 100 ms delay on the activity's handler, it
 * either returns the photo through CropResultRunnable or just closes through FinishRunnable.
 */
package com.quatatro.common.edit;

import android.net.Uri;

import com.prirovik.zenutilis.crop.callback.SaveCallback;

class CropSaveCallback implements SaveCallback {

    final CropDoneClickListener clickListener;

    CropSaveCallback(CropDoneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSaved(Uri uri) {
        clickListener.activity.handler.postDelayed(new CropResultRunnable(this), 100);
    }

    @Override
    public void onError(Throwable e) {
        // On failure no result code is set, so EditMainPhotoActivity's check for code 1 does not
        // match.
        clickListener.activity.handler.postDelayed(new FinishRunnable(this), 100);
    }
}
