/*
 * Maps a tab position to its fragment. 0 gives Discover, 1 gives Download, and any other value,
 * including negative ones, gives Local.
 */
package com.prirovik.music.tabs;

import com.prirovik.music.fragments.music.base.BaseFragment;
import com.prirovik.music.fragments.music.discover.DiscoverFragment;
import com.prirovik.music.fragments.music.dowload.DownloadFragment;
import com.prirovik.music.fragments.music.local.LocalFragment;

public class FragmentFactory {

    public static BaseFragment create(int index){
        if (index==0){
            return DiscoverFragment.newInstance();
        }else if (index==1){
            return DownloadFragment.newInstance();
        }else {
            return LocalFragment.newInstance();
        }
    }
}
