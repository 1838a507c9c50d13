/*
 * Each run cancels the toast held in ToastUtils.currentToast and stores the new one there, so a
 * newer request hides the older toast.
 */
package com.prirovik.zenutilis;

import android.view.View;
import android.widget.TextView;

/**
 * Shows one toast: the one before it is cancelled, and the new one takes the gravity and
 * background that ToastUtils holds.
 */
class ToastRequest implements Runnable {

    private final CharSequence text;
    private final int duration;

    ToastRequest(CharSequence text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        ToastUtils.cancelToast();
        ToastUtils.currentToast = ToastUtils.ToastFactory.create(AppContextProvider.getContext(), text, duration);
        // When all three fields are -1, no position was set and the toast keeps its default
        // placement; otherwise all three are applied together.
        if (ToastUtils.gravity != -1 || ToastUtils.xOffset != -1 || ToastUtils.yOffset != -1) {
            ToastUtils.currentToast.setGravity(ToastUtils.gravity, ToastUtils.xOffset, ToastUtils.yOffset);
        }
        View view = ToastUtils.currentToast.getView();
        // If there is no view, or the view has no message TextView, the background is not applied
        // but the toast is still shown.
        if (view != null) {
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) {
                ToastUtils.applyBackground(message);
            }
        }
        ToastUtils.currentToast.show();
    }
}
