/*
 * Passes player updates to the list UI. Each onUpdate posts a UiRefreshRunnable to the activity's
 * UI thread, so the adapter is refreshed on that thread whichever thread reported the change.
 */
package com.prirovik.music.player;

import androidx.fragment.app.FragmentActivity;

import com.prirovik.music.adapter.BaseMusicAdapter;

public class UiPlaybackCallback implements MusicPlayer.PlayerCallback {
    BaseMusicAdapter adapter;
    private FragmentActivity activity;

    public UiPlaybackCallback(BaseMusicAdapter adapter, FragmentActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        // Skipped when there is no activity or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new UiRefreshRunnable(this));
        }
    }

}
