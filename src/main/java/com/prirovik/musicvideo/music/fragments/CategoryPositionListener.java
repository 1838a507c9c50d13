/*
 * Item click listener that passes the tapped position, unchanged, to the fragment's downloadItem
 * method. No header offset or bounds check is applied here.
 */
package com.prirovik.musicvideo.music.fragments;

import android.view.View;
import android.widget.AdapterView;

class CategoryPositionListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryPositionListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.downloadItem(position);
    }
}
