/*
 * DetailFragment listing the audio of one category passed in through the fragment arguments, with
 * a title bar that shows the category's display name and handles back. newInstance stores the
 * category in the argument bundle, and onCreate reads it back before any view work. The presenter
 * built from it starts loading as soon as the view is ready, since shouldLoadOnCreate returns
 * true.
 */
package com.prirovik.musicvideo.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.api.beans.AudioCategory;
import com.prirovik.musicvideo.music.adapter.AudioListAdapter;
import com.prirovik.musicvideo.music.adapter.FavoriteAudioListAdapter;
import com.prirovik.musicvideo.music.presenter.AudioCategoryPresenter;
import com.prirovik.musicvideo.music.presenter.AudioPresenter;
import com.prirovik.musicvideo.widgets.titlebar.BackTextTitleBar;
import com.zentertain.videoflip.R;

// 显示某一音频分类下音频列表的Fragment，继承自DetailFragment，设置标题栏和列表数据。
public class DubsFragment extends DetailFragment {

    private AudioCategory category;
    private BackTextTitleBar titleBar;

    /**
     * Storing the category in the arguments lets it survive fragment recreation; instances need to
     * be made here so that onCreate finds the bundle.
     */
    public static DubsFragment newInstance(AudioCategory category) {
        DubsFragment fragment = new DubsFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putSerializable("DUBS_AUDIO_CATEGORY", category);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTitleBar() {
        titleBar = (BackTextTitleBar) getView().findViewById(R.id.title_bar);
        titleBar.setBackClickListener(new DubsBackClickListener(this));
        // category is set by this point because onCreate runs before onActivityCreated.
        titleBar.setText(category.getDisplayName()); // 标题显示分类名称
    }

    @Override
    public String getTabTitle() {
        return MusicVideoApplication.getAppContext().getString(R.string.discover_music);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so DetailFragment has already bound the list and started the
        // presenter.
        setupTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从参数中读取键值为DUBS_AUDIO_CATEGORY的音频分类
        this.category = (AudioCategory) getArguments().getSerializable("DUBS_AUDIO_CATEGORY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_dubs_list_fragment, container, false);
    }

    @Override
    public AudioListAdapter createAudioAdapter() {
        return new FavoriteAudioListAdapter(getContext());
    }

    @Override
    public AudioPresenter createItemLoader() {
        // Called from DetailFragment.initialize, after onCreate has set category.
        return new AudioCategoryPresenter(this.category, this);
    }

    @Override
    public boolean shouldLoadOnCreate() {
        return true;
    }

}
