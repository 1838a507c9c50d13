/*
 * Lists tracks found on the device through LocalMusicLoader, with paging and prompts from
 * DetailFragment.
 */
package com.prirovik.music.fragments;

import com.prirovik.music.R;
import com.prirovik.music.adapters.LocalMusicAdapter;
import com.prirovik.music.adapters.MusicAdapter;
import com.prirovik.music.loaders.LocalMusicLoader;
import com.prirovik.music.loaders.MusicLoader;
import com.prirovik.music.utils.MusicConfig;

public class LocalFragment extends DetailFragment {

    public static LocalFragment newInstance() {
        return new LocalFragment();
    }

    @Override
    public MusicAdapter createAdapter() {
        return new LocalMusicAdapter(getContext());
    }

    @Override
    public MusicLoader createLoader() {
        // The loader takes a context as well as this fragment as its callback target.
        return new LocalMusicLoader(getContext(), this);
    }

    @Override
    public boolean shouldLoadOnCreate() {
        // False, so the first load waits until the fragment is shown with an empty list.
        return false;
    }

    @Override
    public String getTabTitle() {
        return MusicConfig.getContext().getString(R.string.music_fragment_local_title);
    }

}
