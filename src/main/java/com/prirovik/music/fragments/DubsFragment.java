/*
 * Lists the dubs of one category passed in the fragment arguments, under a title bar with a back
 * button. The category is read in onCreate, before DetailFragment's onActivityCreated builds the
 * loader from it, and the title bar is set up after that base setup. Its first page loads as soon
 * as the view is ready.
 */
package com.prirovik.music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovik.music.R;
import com.prirovik.music.adapters.DubsListAdapter;
import com.prirovik.music.adapters.MusicAdapter;
import com.prirovik.music.loaders.DubsListLoader;
import com.prirovik.music.loaders.MusicLoader;
import com.prirovik.music.models.Category;
import com.prirovik.music.utils.MusicConfig;
import com.prirovik.music.widgets.MusicBackTextTitleBar;

public class DubsFragment extends DetailFragment {

    private Category category;
    private MusicBackTextTitleBar titleBar;

    public static DubsFragment newInstance(Category category) {
        DubsFragment fragment = new DubsFragment();
        Bundle bundle = new Bundle();
        // onCreate reads the category back under this same key.
        bundle.putSerializable("DUBS_AUDIO_CATEGORY", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (Category) getArguments().getSerializable(
                "DUBS_AUDIO_CATEGORY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_dubs_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (MusicBackTextTitleBar) getView().findViewById(R.id.title_bar);
        titleBar.setBackClickListener(new MusicBackTextTitleBar.OnBackClickListener() {

            @Override
            public void onBackClick(View view) {
                // Back on the title bar is handled as the activity's back press.
                getActivity().onBackPressed();
            }
        });
        // category is set here only when the fragment came from newInstance with a category.
        titleBar.setText(category.getName());
    }

    @Override
    public MusicAdapter createAdapter() {
        return new DubsListAdapter(getContext());
    }

    @Override
    public MusicLoader createLoader() {
        return new DubsListLoader(category, this);
    }

    @Override
    public boolean shouldLoadOnCreate() {
        // Loads without waiting for a visibility hint.
        return true;
    }

    @Override
    public String getTabTitle() {
        return MusicConfig.getContext().getString(R.string.music_fragment_dubs_title);
    }

}
