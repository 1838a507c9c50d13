/*
 * Lists the tracks of one category passed in the fragment arguments, under a colored back title
 * bar. The category is read in onCreate so that createLoader, called during DetailFragment's
 * onActivityCreated, and the title bar set up right after can both use it. The first page loads as
 * soon as the view is ready.
 */
package com.prirovik.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovik.music.R;
import com.prirovik.music.adapters.MusicAdapter;
import com.prirovik.music.adapters.MusicListAdapter;
import com.prirovik.music.loaders.MusicListLoader;
import com.prirovik.music.loaders.MusicLoader;
import com.prirovik.music.models.Category;
import com.prirovik.music.utils.MusicConfig;
import com.prirovik.music.widgets.MusicBackColorTitleBar;

public class MusicFragment extends DetailFragment {

    private Category category;
    private MusicBackColorTitleBar titleBar;

    public static MusicFragment newInstance(Category category) {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        // onCreate reads the category back under this same key.
        bundle.putSerializable("MUSIC_AUDIO_CATEGORY", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (Category) getArguments().getSerializable(
                "MUSIC_AUDIO_CATEGORY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // This layout holds the list and prompt views DetailFragment looks up, plus the title bar.
        return inflater.inflate(R.layout.music_itunes_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (MusicBackColorTitleBar) getView().findViewById(R.id.title_bar);
        titleBar.setBackClickListener(new MusicBackColorTitleBar.OnBackClickListener() {

            @Override
            public void onBackClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // The bar's image stays hidden in both title modes below.
        titleBar.getImage().setVisibility(View.INVISIBLE);
        // MusicConfig chooses between the plain category name and the name with a configured icon.
        if (!MusicConfig.isTitleIconEnabled()) {
            titleBar.setTitle(category.getName());
        } else {
            titleBar.showIcon();
            titleBar.setTitleWithIcon(category.getName(), MusicConfig.getTitleIcon());
        }
    }

    @Override
    public MusicAdapter createAdapter() {
        return new MusicListAdapter(getContext());
    }

    @Override
    public MusicLoader createLoader() {
        return new MusicListLoader(category, this);
    }

    @Override
    public boolean shouldLoadOnCreate() {
        // Loads at once rather than waiting for a visibility hint.
        return true;
    }

    @Override
    public String getTabTitle() {
        return MusicConfig.getContext().getString(R.string.music_fragment_music_title);
    }

}
