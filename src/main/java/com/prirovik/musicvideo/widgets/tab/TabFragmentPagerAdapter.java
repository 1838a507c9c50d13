/*
 * Serves a fixed array of TabFragment pages to a ViewPager and uses each fragment's own title as
 * its page title; a null array behaves as zero pages.
 */
package com.prirovik.musicvideo.widgets.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Stored by reference, so later changes to the caller's array show through here.
     */
    private TabFragment[] fragments;

    public TabFragmentPagerAdapter(FragmentManager fm, TabFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // An index at or past the end yields null here, and a null title in getPageTitle(int).
        if (fragments != null && position < fragments.length) {
            return fragments[position];
        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same bounds check as getItem, so titles and pages stay in step.
        if (fragments != null && position < fragments.length) {
            return fragments[position].getTabTitle();
        }

        return null;
    }

}
