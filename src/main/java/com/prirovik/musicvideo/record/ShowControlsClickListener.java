/*
 * A click handler that shows the record button and hides the filter panel with GONE, reversing
 * what HidePanelClickListener sets.
 */
package com.prirovik.musicvideo.record;

import android.view.View;

class ShowControlsClickListener implements View.OnClickListener {

    final RecordActivity activity;

    ShowControlsClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.recordButton.setVisibility(View.VISIBLE);

        activity.filterPanel.setVisibility(View.GONE);
    }
}
