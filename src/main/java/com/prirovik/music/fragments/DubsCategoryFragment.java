/*
 * Dubs category tab: plugs the dubs category and hot adapters and loaders into CategoryFragment,
 * which runs the grid, header and loading. The loaders get this fragment as their callback target.
 */
package com.prirovik.music.fragments;

import com.prirovik.music.R;
import com.prirovik.music.adapters.CategoryAdapter;
import com.prirovik.music.adapters.DubsCategoryAdapter;
import com.prirovik.music.adapters.DubsHotAdapter;
import com.prirovik.music.adapters.MusicAdapter;
import com.prirovik.music.loaders.CategoryLoader;
import com.prirovik.music.loaders.DubsCategoryLoader;
import com.prirovik.music.loaders.DubsHotLoader;
import com.prirovik.music.loaders.MusicLoader;
import com.prirovik.music.utils.MusicConfig;

public class DubsCategoryFragment extends CategoryFragment {

    /**
     * Takes no arguments; everything the tab needs comes from the factory methods below.
     */
    public static DubsCategoryFragment newInstance() {
        return new DubsCategoryFragment();
    }

    @Override
    public CategoryAdapter createCategoryAdapter() {
        return new DubsCategoryAdapter(getContext());
    }

    @Override
    public CategoryLoader createCategoryLoader() {
        return new DubsCategoryLoader(this);
    }

    @Override
    public MusicAdapter createAdapter() {
        return new DubsHotAdapter(getContext());
    }

    @Override
    public MusicLoader createHotLoader() {
        return new DubsHotLoader(this);
    }

    @Override
    public String getTabTitle() {
        // The tab title is a string resource resolved through MusicConfig's context.
        return MusicConfig.getContext().getString(R.string.music_fragment_dubs_title);
    }

}
