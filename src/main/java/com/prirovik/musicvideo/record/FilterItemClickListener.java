/*
 * A per-row click handler. It reads the filter at its bound position and, unless that filter is
 * already selected, makes it the adapter's selection and notifies the adapter's listener.
 */
package com.prirovik.musicvideo.record;

import camera.image.filter.FilterOption;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {

    final FilterAdapter adapter;

    final int position;

    FilterItemClickListener(FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FilterOption filter = FilterAdapter.filters[position];
        if (adapter.selectedFilter == filter) {
            return;
        }

        // The selection changes only when a listener exists, so the highlight never moves without
        // the callback running.
        if (adapter.listener != null) {
            adapter.selectedFilter = filter;
            adapter.listener.onFilterSelected(filter);
        }
    }
}
