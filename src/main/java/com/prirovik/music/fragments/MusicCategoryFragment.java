/*
 * Music category tab: supplies the music category and hot adapters and loaders to
 * CategoryFragment. It is the one subclass for which CategoryFragment shifts grid click positions
 * past the header row.
 */
package com.prirovik.music.fragments;

import com.prirovik.music.R;
import com.prirovik.music.adapters.CategoryAdapter;
import com.prirovik.music.adapters.MusicAdapter;
import com.prirovik.music.adapters.MusicCategoryAdapter;
import com.prirovik.music.adapters.MusicHotAdapter;
import com.prirovik.music.loaders.CategoryLoader;
import com.prirovik.music.loaders.MusicCategoryLoader;
import com.prirovik.music.loaders.MusicHotLoader;
import com.prirovik.music.loaders.MusicLoader;
import com.prirovik.music.utils.MusicConfig;

public class MusicCategoryFragment extends CategoryFragment {

    public static MusicCategoryFragment newInstance() {
        return new MusicCategoryFragment();
    }

    @Override
    public CategoryAdapter createCategoryAdapter() {
        return new MusicCategoryAdapter(getContext());
    }

    @Override
    public CategoryLoader createCategoryLoader() {
        return new MusicCategoryLoader(this);
    }

    @Override
    public MusicAdapter createAdapter() {
        return new MusicHotAdapter(getContext());
    }

    @Override
    public MusicLoader createHotLoader() {
        // The hot loader reports to this fragment through the MusicView callbacks in
        // CategoryFragment.
        return new MusicHotLoader(this);
    }

    @Override
    public String getTabTitle() {
        return MusicConfig.getContext().getString(R.string.music_fragment_music_title);
    }

}
