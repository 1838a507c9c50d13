/*
 * Handles the discover button of the download tab's empty view by asking the hosting music
 * activity to go to the discover screen, but only while the fragment is attached.
 */
package com.prirovik.music.fragments.music.dowload;

import com.prirovik.music.BaseMusicActivity;
import com.prirovik.music.widgets.MusicEmptyView;

class EmptyViewListener implements MusicEmptyView.OnDiscoverListener {
    final DownloadFragment fragment;

    EmptyViewListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDiscoverClick() {
        BaseMusicActivity activity = fragment.getMusicActivity();
        if (!fragment.isDetached() && activity != null) {
            activity.goToDiscover();
        }
    }
}
