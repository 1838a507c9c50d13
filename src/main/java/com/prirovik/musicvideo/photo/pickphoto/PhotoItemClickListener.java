/*
 * Toggles a tapped photo in the picker grid: a photo already chosen gets a PhotoSelectEvent, which
 * SelectedPhotosFragment treats as removal, any other gets a PhotoPickEvent that adds it, then the
 * grid redraws.
 */
package com.prirovik.musicvideo.photo.pickphoto;

import android.view.View;
import android.widget.AdapterView;

import com.quatatro.common.Analytics;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.zenutilis.Photo;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoListFragment fragment;

    PhotoItemClickListener(PhotoListFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Photo photo = fragment.photos.get(i);
        // A photo counts as chosen if it is flagged selected or, outside adding mode, if the
        // session already holds its path.
        if (photo.isSelected() || (!fragment.adding && VideoMakeSession.getInstance().hasPhotos(photo.getPath()))) {
            new PhotoSelectEvent(photo, photo.getSourceUri()).post();
        } else {
            Analytics.logClick("home_photovideo_photonum");
            new PhotoPickEvent(photo, photo.getSourceUri()).post();
        }
        fragment.adapter.notifyDataSetChanged();
    }

}
