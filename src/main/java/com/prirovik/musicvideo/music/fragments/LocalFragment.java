/*
 * DetailFragment for the "my music" tab, listing downloaded audio from a ContextPresenter and
 * playing it through BaseFragment.
 */
package com.prirovik.musicvideo.music.fragments;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.music.adapter.AudioListAdapter;
import com.prirovik.musicvideo.music.adapter.DownloadedAudioListAdapter;
import com.prirovik.musicvideo.music.presenter.AudioPresenter;
import com.prirovik.musicvideo.music.presenter.ContextPresenter;
import com.zentertain.videoflip.R;

public class LocalFragment extends DetailFragment {

    @Override
    public String getTabTitle() {
        return MusicVideoApplication.getAppContext().getString(R.string.my_music);
    }

    @Override
    public AudioListAdapter createAudioAdapter() {
        return new DownloadedAudioListAdapter(getContext());
    }

    @Override
    public AudioPresenter createItemLoader() {
        return new ContextPresenter(getContext(), this);
    }

    @Override
    public boolean shouldLoadOnCreate() {
        // False defers the first load until setUserVisibleHint(true) finds the list empty.
        return false;
    }

}
