/*
 * Returns the tapped video's path to the activity that started this screen. It looks the item up
 * in the fragment's adapter, sets RESULT_OK with the path under the "VIDEO_PATH" extra, and
 * finishes the activity.
 */
package com.prirovik.videos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirovik.videos.model.VideoItem;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final LocalVideosFragment fragment;

    VideoItemClickListener(LocalVideosFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position;
        // A negative position means no adapter item, so nothing is returned and the activity stays
        // open.
        if (index < 0) return;

        VideoItem videoItem = fragment.adapter.getItem(index);

        Intent data = new Intent();
        data.putExtra("VIDEO_PATH", videoItem.getPath());
        fragment.getActivity().setResult(Activity.RESULT_OK, data);
        fragment.getActivity().finish();

    }
}
