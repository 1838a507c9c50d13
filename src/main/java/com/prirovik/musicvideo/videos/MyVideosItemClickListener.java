/*
 * Opens the preview screen for a tapped video in the user's own list, tagged as coming from that
 * list. The item is looked up in the fragment's adapter when the click happens.
 */
package com.prirovik.musicvideo.videos;

import android.view.View;
import android.widget.AdapterView;

import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.preview.PreviewActivity;

class MyVideosItemClickListener implements AdapterView.OnItemClickListener {

    final MyVideosFragment fragment;

    MyVideosItemClickListener(MyVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's list directly, with no range check.
        MyVideo video = fragment.adapter.getItem(position);
        PreviewActivity.startPreview(fragment.getActivity(), video, "FROM_MY_VIDEO");
    }
}
