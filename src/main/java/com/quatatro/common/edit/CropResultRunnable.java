/*
 * Posted by CropSaveCallback after a successful save to return result code 1 and close the crop
 * screen.
 */
package com.quatatro.common.edit;

import android.content.Intent;

import com.prirovik.zenutilis.PveChecker;

class CropResultRunnable implements Runnable {

    final CropSaveCallback owner;

    CropResultRunnable(CropSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PveChecker.isPveApp()) {
            owner.clickListener.activity.setResult(1);
            owner.clickListener.activity.finish();
        } else {
            // Outside the Pve flow, the edited photo goes back under photo, and
            // EditMainPhotoActivity swaps it in for the selected item. In the Pve flow it rereads
            // PhotoStore instead.
            Intent intent = new Intent();
            intent.putExtra("photo", owner.clickListener.activity.photo);
            owner.clickListener.activity.setResult(1, intent);
            owner.clickListener.activity.finish();
        }
    }
}
