/*
 * A click handler that forwards each click to the activity's stopRecording, the same call the
 * timeout task makes.
 */
package com.prirovik.musicvideo.record;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final RecordActivity activity;

    RetryClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopRecording();
    }
}
