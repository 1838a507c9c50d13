/*
 * Reacts to a tap on a category entry by checking it in the title grid, moving the discover pager
 * to the matching page and hiding the list.
 */
package com.prirovik.musicvideo.music;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final MusicActivity activity;

    CategoryItemClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.titleGridView.setItemChecked(position, true);
        // Category entries sit one page after their list index because pager page 0 is the
        // downloads page, so tapping entry 0 opens page 1.
        activity.discoverFragment.setCurrentPage(position + 1);
        activity.musicListView.setVisibility(View.GONE);
    }
}
