/*
 * Supplies three pages of music tabs: each page's fragment comes from FragmentFactory by position
 * and its title from the matching string in titleResIds, so that array fixes both page count and
 * order.
 */
package com.prirovik.music.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prirovik.music.StringIds;
import com.prirovik.music.tabs.FragmentFactory;

public class MusicPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private static final int[] titleResIds = new int[]{StringIds.music_fragment_music_title, StringIds.music_fragment_dubs_title, StringIds.music_fragment_local_title};

    public MusicPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    // number of pages
    @Override
    public int getCount() {
        return titleResIds.length;
    }

    // fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.create(position);
    }

    // title of the given page
    @Override
    public CharSequence getPageTitle(int position) {
        // position must lie in 0..2; the title text is resolved through the stored context.
        return context.getText(titleResIds[position]);
    }
}
