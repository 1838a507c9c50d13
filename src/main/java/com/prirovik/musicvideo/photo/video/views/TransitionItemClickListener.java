/*
 * Handles taps in the transition list, where adapter position 0 is the customize entry and each
 * later position maps to transition index position minus 1. A transition tap selects that index on
 * the activity and records it through TransitionAdapter, either at once or from a dialog callback.
 * The customize tap launches CustomTransitionActivity with the photos, selected position, default
 * duration and an aspect ratio, and expects a result under request code 7.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.content.Intent;
import android.view.View;

import com.quatatro.common.dialog.TransitionDialogs;
import com.quatatro.common.transition.CustomTransitionActivity;
import com.quatatro.common.transition.effect.BaseTransition;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.make.transition.TransitionAdapter;

class TransitionItemClickListener implements TransitionAdapter.OnItemClickListener {
    final PhotoVideoActivity activity;

    TransitionItemClickListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Shifting by one maps adapter positions to transition indexes, e.g. a tap on position 3
        // selects transition 2.
        if (position - 1 >= 0) {
            int transitionId = VideoMakeSession.getInstance().getTransitionId();
            // A transition id of -1 asks the user to confirm through the effect dialog first; any
            // other value applies the transition at once.
            if (transitionId == -1) {
                TransitionDialogs.createEffectDialog(activity, v -> {
                    // The lambda captures position, so the dialog's callback applies the index
                    // that was tapped.
                    activity.selectPosition(position - 1);
                    TransitionAdapter.trackTransitionSelected(position - 1);
                }).show();
            } else {
                activity.selectPosition(position - 1);
                TransitionAdapter.trackTransitionSelected(position - 1);
            }
        } else {
            activity.logClick("home_photovideo_transition_customize");
            Intent intent = new Intent(activity, CustomTransitionActivity.class);
            intent.putExtra("photoList", activity.photos);
            // The extra is put first, but returning here drops the intent, so a null or empty
            // photo list starts nothing.
            if (activity.photos == null || activity.photos.isEmpty())
                return;
            intent.putExtra("index", activity.selectedPos);
            intent.putExtra("speed", BaseTransition.defaultDuration);
            // Size position 0 sends the static firstPhotoRatio; any other position asks SizeRatio
            // for its aspect ratio.
            intent.putExtra("sizeRatio", activity.sizePosition == 0 ? PhotoVideoActivity.firstPhotoRatio
                    : com.quatatro.common.size.SizeOptionsView.SizeRatio.getAspectRatio(activity.sizePosition));
            // Request code 7 tags this launch's result; the pin-up sticker picker uses 8.
            activity.startActivityForResult(intent, 7);
        }
    }
}
