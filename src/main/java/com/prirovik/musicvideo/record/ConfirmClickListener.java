/*
 * A click handler that forwards each click to the activity's toggleCamera and does nothing else.
 */
package com.prirovik.musicvideo.record;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final RecordActivity activity;

    ConfirmClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleCamera();
    }
}
