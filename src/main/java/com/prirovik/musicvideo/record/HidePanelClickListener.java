/*
 * A click handler that records a filter tracking event, hides the record button with INVISIBLE so
 * it keeps its layout space, and shows the filter panel.
 */
package com.prirovik.musicvideo.record;

import android.view.View;

import com.prirovik.musicvideo.tracking.FilterTracker;

class HidePanelClickListener implements View.OnClickListener {

    final RecordActivity activity;

    HidePanelClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FilterTracker.trackFilter();
        activity.recordButton.setVisibility(View.INVISIBLE);
        activity.filterPanel.setVisibility(View.VISIBLE);
    }
}
