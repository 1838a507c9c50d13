/*
 * Handles the remove-watermark choice by closing the prompt dialog, then playing a rewarded video
 * if AdManager has one ready. Otherwise it opens a fallback dialog. Its reload button removes the
 * watermark directly through RemoveWatermarkClickListener, and its ok button just closes it
 * through CancelDialogClickListener.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;

class ShowWatermarkDialogClickListener implements View.OnClickListener {
    final PhotoVideoActivity activity;
    final Dialog dialog;
    final View rootView;

    ShowWatermarkDialogClickListener(PhotoVideoActivity activity, Dialog dialog, View rootView) {
        this.activity = activity;
        this.dialog = dialog;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (AdManager.getInstance().hasRewardedVideo("default")) {
            AdManager.getInstance().showRewardedVideo("default", "removeWater");
        } else {
            // A new dialog is built on each click and closes on an outside touch. Both button
            // listeners reach the activity and the root view through this instance.
            final Dialog rewardDialog = new Dialog(activity, R.style.Theme_AppCompat_Dialog);
            View dialogView = LayoutInflater.from(activity).inflate(com.zentertain.videoflip.R.layout.reward_video, null);
            rewardDialog.setContentView(dialogView);
            rewardDialog.setCanceledOnTouchOutside(true);
            dialogView.findViewById(com.zentertain.videoflip.R.id.reload).setOnClickListener(new RemoveWatermarkClickListener(ShowWatermarkDialogClickListener.this, rewardDialog));
            dialogView.findViewById(com.zentertain.videoflip.R.id.ok).setOnClickListener(new CancelDialogClickListener(ShowWatermarkDialogClickListener.this, rewardDialog));
            rewardDialog.show();
        }
    }
}
