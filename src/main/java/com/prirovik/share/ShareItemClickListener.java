package com.prirovik.share;

import android.view.View;
import android.widget.AdapterView;

import com.prirovik.share.platform.ShareTarget;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ShareActivity activity;

    ShareItemClickListener(ShareActivity actv) {
        this.activity = actv;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getItem returns null for a position outside the adapter's list, and that null reaches
        // share unchanged.
        ShareTarget target = (ShareTarget) activity.adapter.getItem(i);
        activity.shareProvider.shareTo(target, activity.videoPath);
    }
}
