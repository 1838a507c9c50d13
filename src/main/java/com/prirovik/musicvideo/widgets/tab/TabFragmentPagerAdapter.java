package com.prirovik.musicvideo.widgets.tab;

import androidx.fragment.app.E;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.z;

/**
 * Serves a fixed array of TabFragments; a null array yields zero pages.
 */
public class TabFragmentPagerAdapter extends E {

    private TabFragment[] fragments;

    public TabFragmentPagerAdapter(z fm, TabFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a() {
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public Fragment c(int position) {
        // An index at or past the end yields null here, and a null title in a(int).
        if (fragments != null && position < fragments.length) {
            return fragments[position];
        }

        return null;
    }

    @Override
    public CharSequence a(int position) {
        if (fragments != null && position < fragments.length) {
            return fragments[position].getTabTitle();
        }

        return null;
    }

}
