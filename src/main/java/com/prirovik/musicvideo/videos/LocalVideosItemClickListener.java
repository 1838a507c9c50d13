/*
 * Opens the preview screen for a tapped local video, tagged as coming from the local list. The
 * video is read from the fragment's adapter at click time, so it follows the current list.
 */
package com.prirovik.musicvideo.videos;

import android.view.View;
import android.widget.AdapterView;

import com.prirovik.musicvideo.api.beans.LocalVideo;
import com.prirovik.musicvideo.preview.PreviewActivity;

class LocalVideosItemClickListener implements AdapterView.OnItemClickListener {

    final LocalVideosFragment fragment;

    LocalVideosItemClickListener(LocalVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Negative positions have no item in the adapter, so such clicks are ignored.
        if (position < 0) {
            return;
        }

        LocalVideo video = fragment.adapter.getItem(position);
        PreviewActivity.startPreview(fragment.getActivity(), video, "FROM_LOCAL_VIDEO");

    }
}
