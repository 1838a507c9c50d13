/*
 * CategoryFragment for the discover tab, pairing a featured-category grid fed by
 * ListVideoPresenter with a hot list of LocalAudioListAdapter rows fed by OnlinePresenter. Its
 * title comes from the application context, so getTabTitle works even when the fragment is not
 * attached.
 */
package com.prirovik.musicvideo.music.fragments;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.music.adapter.AudioListAdapter;
import com.prirovik.musicvideo.music.adapter.CategoryGridAdapter;
import com.prirovik.musicvideo.music.adapter.FeaturedCategoryGridAdapter;
import com.prirovik.musicvideo.music.adapter.LocalAudioListAdapter;
import com.prirovik.musicvideo.music.presenter.AudioPresenter;
import com.prirovik.musicvideo.music.presenter.ListVideoPresenter;
import com.prirovik.musicvideo.music.presenter.OnlinePresenter;
import com.prirovik.musicvideo.music.presenter.Presenter;
import com.zentertain.videoflip.R;

public class DubsCategoryFragment extends CategoryFragment {

    @Override
    public String getTabTitle() {
        return MusicVideoApplication.getAppContext().getString(R.string.discover_music);
    }

    @Override
    public CategoryGridAdapter createCategoryAdapter() {
        // getContext() is available here because the adapters are created in bindViews during
        // onActivityCreated.
        return new FeaturedCategoryGridAdapter(getContext());
    }

    @Override
    public Presenter createCategoryLoader() {
        return new ListVideoPresenter(this);
    }

    @Override
    public AudioListAdapter createAudioAdapter() {
        return new LocalAudioListAdapter(getContext());
    }

    @Override
    public AudioPresenter createItemLoader() {
        // The presenter receives this fragment, which implements both data listener interfaces, so
        // its results arrive in CategoryFragment's callbacks.
        return new OnlinePresenter(this);
    }

}
