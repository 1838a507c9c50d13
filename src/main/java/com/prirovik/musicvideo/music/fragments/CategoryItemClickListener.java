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
        // MusicCategoryFragment shows three rows above the categories
        if (fragment instanceof MusicCategoryFragment) {
            position = position - 3;
        }
        // After the shift, taps on the three header rows are negative and ignored. For example,
        // position 3 maps to category 0.
        if (position < 0) {
            return;
        }
        // The host activity must implement CategorySelectListener, or the cast below throws.
        final AudioCategory category = fragment.categoryAdapter.getItem(position);
        ((CategoryFragment.CategorySelectListener) fragment.getActivity()).onCategorySelected(category, fragment);
    }
}
