package com.prirovik.musicvideo.record;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {

    final RecordActivity activity;

    ShowPanelClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Swaps the record button for the stop button, then lets the activity start recording if the
     * camera is idle.
     */
    @Override
    public void onClick(View view) {
        activity.recordButton.setVisibility(View.GONE);
        activity.stopButton.setVisibility(View.VISIBLE);
        activity.startRecordingIfIdle();
    }
}
