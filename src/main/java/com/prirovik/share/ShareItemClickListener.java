/*
 * Handles taps on the share list: for the tapped position it takes the ShareTarget from the owning
 * activity's adapter and passes it, together with the activity's current videoPath, to the
 * activity's shareProvider.
 */
package com.prirovik.share;

import android.view.View;
import android.widget.AdapterView;

import com.prirovik.share.platform.ShareTarget;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ShareActivity activity;

    ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareTarget target = (ShareTarget) activity.adapter.getItem(position);
        activity.shareProvider.shareTo(target, activity.videoPath);
    }
}
