/*
 * Logs an analytics click each time the discover pager settles on a page, naming the event after
 * that page's title resource; scroll callbacks are ignored.
 */
package com.prirovik.musicvideo.music;

import androidx.viewpager.widget.ViewPager;

import com.quatatro.common.Analytics;
import com.prirovik.music.adapter.DiscoverAdapter;

class DiscoverPageChangeListener implements ViewPager.OnPageChangeListener {

    final DiscoverFragment fragment;

    DiscoverPageChangeListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // No event is sent until DiscoverFragment's static dataLoaded flag is set, so page changes
        // before that go unlogged.
        if(DiscoverFragment.dataLoaded) {
            // The suffix is the title's resource entry name minus its first 12 characters, and
            // position indexes DiscoverAdapter.titleResIds directly.
            Analytics.logClick("pve_selectmusic_discover_"
                    + fragment.getResources().getResourceEntryName(DiscoverAdapter.titleResIds[position]).substring(12));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
