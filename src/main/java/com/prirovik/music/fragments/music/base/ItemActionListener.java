/*
 * Use listener for list items. It passes a non-null music item to the host BaseMusicActivity's
 * onMusicSelected and does nothing when the fragment has no such activity, or when the item is
 * null.
 */
package com.prirovik.music.fragments.music.base;

import com.prirovik.music.adapter.BaseMusicAdapter;
import com.prirovik.music.beans.Music;

class ItemActionListener implements BaseMusicAdapter.MusicUseListener {
    final BaseListFragment fragment;

    ItemActionListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMusicUse(Music music) {
        if (music != null) {
            if (fragment.getMusicActivity() != null) {
                fragment.getMusicActivity().onMusicSelected(music);
            }
        }
    }
}
