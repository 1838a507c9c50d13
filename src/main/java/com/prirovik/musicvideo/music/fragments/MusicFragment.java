/*
 * Detail list of online audio for one category. The category travels serialized in the fragment
 * arguments and is read back in onCreate. It then both titles the bar and builds the
 * CategoryPresenter that loads the items. The order matters: onCreate runs before
 * onActivityCreated, so setupTitleBar finds the category already set. The inflated view is also in
 * place by then for findViewById.
 */
package com.prirovik.musicvideo.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.music.adapter.AudioListAdapter;
import com.prirovik.musicvideo.music.adapter.OnlineAudioListAdapter;
import com.prirovik.musicvideo.music.presenter.AudioPresenter;
import com.prirovik.musicvideo.music.presenter.CategoryPresenter;
import com.prirovik.musicvideo.widgets.titlebar.BackTextTitleBar;
import com.zentertain.videoflip.R;

public class MusicFragment extends DetailFragment {
    private BackTextTitleBar titleBar;
    private AudioCategory category;

    /**
     * Stores the parent category under the MUSIC_AUDIO_CATEGORY key, the same key onCreate reads.
     * A fragment built with the plain constructor has no arguments, so getArguments() in onCreate
     * would return null.
     */
    public static MusicFragment newInstance(AudioCategory parent){
        MusicFragment fragment = new MusicFragment();
        Bundle args = new Bundle();
        args.putSerializable("MUSIC_AUDIO_CATEGORY", parent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldLoadOnCreate() {
        return true;
    }

    private void setupTitleBar() {
        // getView is only non-null after onCreateView has returned, which is why this runs from
        // onActivityCreated rather than onCreate.
        titleBar = (BackTextTitleBar) getView().findViewById(R.id.title_bar);
        titleBar.setBackClickListener(new MusicBackClickListener(this));
        titleBar.setText(category.getDisplayName());
    }

    @Override
    public String getTabTitle() {
        return MusicVideoApplication.getAppContext().getString(R.string.music_fragment_music_title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.category = (AudioCategory)getArguments().getSerializable("MUSIC_AUDIO_CATEGORY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_itunes_list_fragment, container, false);
    }

    @Override
    public AudioListAdapter createAudioAdapter() {
        return new OnlineAudioListAdapter(this.getContext());
    }

    @Override
    public AudioPresenter createItemLoader() {
        // The presenter is given the category read in onCreate along with this fragment. If the
        // arguments lacked the key, category would be null here.
        CategoryPresenter presenter = new CategoryPresenter(category, this);
        return presenter;
    }
}
