/*
 * When an album row is tapped, logs an analytics click and passes the tapped position to the
 * fragment's selectCategory.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.view.View;
import android.widget.AdapterView;

import com.quatatro.common.Analytics;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryPhotoFragment fragment;

    AlbumItemClickListener(CategoryPhotoFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Analytics.logClick("home_photovideo_albumclick");

        // The adapter position i is passed as-is; the row id l is ignored.
        fragment.selectCategory(i);
    }
}
