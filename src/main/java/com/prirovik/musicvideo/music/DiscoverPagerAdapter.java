/*
 * Supplies the discover pager's pages from the owning DiscoverFragment. Page fragments are cached
 * in that fragment's pageFragments map, built on first request and titled from
 * DiscoverAdapter.titleResIds. Page 0 is a DownloadFragment, and page n for n of 1 or more lists
 * the bean at discoverBeans index n-1. The page count stays 0 until discoverBeans holds any entry.
 */
package com.prirovik.musicvideo.music;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prirovik.music.adapter.DiscoverAdapter;
import com.prirovik.music.fragments.music.dowload.DownloadFragment;

class DiscoverPagerAdapter extends FragmentStatePagerAdapter {

    final DiscoverFragment fragment;

    DiscoverPagerAdapter(DiscoverFragment fragment, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragment = fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    // Pages are kept alive; nothing is destroyed here.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        // An uncached position 0 gets a DownloadFragment; other uncached positions get a list
        // fragment, e.g. position 3 uses discoverBeans.get(2).getId() as its id.
        if (position == 0 && fragment.pageFragments.get(position) == null)
            fragment.pageFragments.put(position, DownloadFragment.newInstance());
        else if (fragment.pageFragments.get(position) == null && fragment.discoverBeans.size() >= position) {
            fragment.pageFragments.put(position, MusicDetailListFragment.newInstance(fragment.discoverBeans.get(position - 1).getId()));
        }
        // Always answers from the cache, so later calls for the same position reuse the instance
        // created first.
        return fragment.pageFragments.get(position);
    }

    @Override
    public int getCount() {
        // No pages while discoverBeans is empty; otherwise one page per title resource, however
        // many beans were loaded.
        return fragment.discoverBeans.size() == 0 ? 0 : DiscoverAdapter.titleResIds.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.getString(DiscoverAdapter.titleResIds[position]);
    }
}
