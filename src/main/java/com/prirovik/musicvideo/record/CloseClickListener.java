/*
 * A click handler that closes the recording screen by finishing the activity it holds.
 */
package com.prirovik.musicvideo.record;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RecordActivity activity;

    CloseClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
