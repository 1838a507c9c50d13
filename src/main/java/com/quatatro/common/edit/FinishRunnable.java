/*
 * Posted by CropSaveCallback after a failed save; closes the crop screen without setting any
 * result.
 */
package com.quatatro.common.edit;

class FinishRunnable implements Runnable {
    final CropSaveCallback owner;

    FinishRunnable(CropSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.clickListener.activity.finish();
    }
}
