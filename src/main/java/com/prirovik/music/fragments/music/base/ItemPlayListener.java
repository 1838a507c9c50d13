/*
 * Toggles playback for a tapped list item through the fragment's presenter. An item already marked
 * playing is paused. Any other item is played with a new UiPlaybackCallback that refreshes the
 * fragment's adapter on the activity's UI thread.
 */
package com.prirovik.music.fragments.music.base;

import com.prirovik.music.MusicSelectionListener;
import com.prirovik.music.beans.Music;
import com.prirovik.music.player.UiPlaybackCallback;

class ItemPlayListener implements MusicSelectionListener {
    final BaseListFragment fragment;

    ItemPlayListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicSelected(Music music) {
        if (music == null) {
            return;
        }
        if (music.isPlay()) {
            if (fragment.presenter != null) {
                fragment.presenter.onPause();
            }
        } else {
            if (fragment.presenter != null) {
                // Each call creates a new callback, so with BaseMusicPresenter the callback never
                // matches the stored one: the old player is stopped and a new one is built.
                fragment.presenter.play(music, new UiPlaybackCallback(fragment.adapter, fragment.getActivity()));
            }
        }
    }
}
