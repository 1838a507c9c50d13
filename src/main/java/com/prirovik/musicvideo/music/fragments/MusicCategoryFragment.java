/*
 * CategoryFragment for the music tab, pairing a genre-category grid fed by MusicVideoPresenter
 * with a hot list of HistoryAudioListAdapter rows fed by SimplePresenter. The title is read from
 * the application context rather than the fragment.
 */
package com.prirovik.musicvideo.music.fragments;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.music.adapter.AudioListAdapter;
import com.prirovik.musicvideo.music.adapter.CategoryGridAdapter;
import com.prirovik.musicvideo.music.adapter.GenreCategoryGridAdapter;
import com.prirovik.musicvideo.music.adapter.HistoryAudioListAdapter;
import com.prirovik.musicvideo.music.presenter.AudioPresenter;
import com.prirovik.musicvideo.music.presenter.MusicVideoPresenter;
import com.prirovik.musicvideo.music.presenter.Presenter;
import com.prirovik.musicvideo.music.presenter.SimplePresenter;
import com.zentertain.videoflip.R;

public class MusicCategoryFragment extends CategoryFragment {

    @Override
    public String getTabTitle() {
        return MusicVideoApplication.getAppContext().getString(R.string.music_fragment_music_title);
    }

    @Override
    public CategoryGridAdapter createCategoryAdapter() {
        return new GenreCategoryGridAdapter(getContext());
    }

    @Override
    public Presenter createCategoryLoader() {
        return new MusicVideoPresenter(this);
    }

    @Override
    public AudioListAdapter createAudioAdapter() {
        return new HistoryAudioListAdapter(getContext());
    }

    @Override
    public AudioPresenter createItemLoader() {
        // Receives this fragment, so its results arrive in CategoryFragment's onAudio callbacks,
        // which size or remove the hot-list header.
        return new SimplePresenter(this);
    }

}
