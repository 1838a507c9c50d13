package com.prirovik.musicvideo.music.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.prirovik.musicvideo.api.beans.AudioCategory;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // MusicCategoryFragment may show the hot header above the categories; skip its cells, if any
        if (fragment instanceof MusicCategoryFragment) {
            position = position - (parent.getCount() - fragment.categoryAdapter.getCount());
        }
        // After the shift, taps on the header cells are negative and ignored. For example,
        // with the header shown in a 2-column grid, position 2 maps to category 0.
        if (position < 0) {
            return;
        }
        // The host activity must implement CategorySelectListener, or the cast below throws.
        final AudioCategory category = fragment.categoryAdapter.getItem(position);
        ((CategoryFragment.CategorySelectListener) fragment.getActivity()).onCategorySelected(category, fragment);
    }
}
