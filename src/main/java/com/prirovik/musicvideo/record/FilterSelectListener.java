/*
 * Applies a chosen filter: it refreshes every row so the border follows the selection, records the
 * filter in activity.filterType, and passes it to the camera view when one exists.
 */
package com.prirovik.musicvideo.record;

import camera.image.filter.FilterOption;

class FilterSelectListener implements FilterAdapter.OnFilterSelectedListener {

    final RecordActivity activity;

    final FilterAdapter adapter;

    FilterSelectListener(RecordActivity activity, FilterAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onFilterSelected(FilterOption filter) {
        adapter.notifyDataSetChanged();
        activity.filterType = filter;
        // The cast requires the activity's camera view to be a GLCameraView.
        if (null != activity.cameraView) {
            ((GLCameraView) activity.cameraView).setFilter(filter);
        }
    }
}
