/*
 * Serves a fixed array of TabFragment pages to a ViewPager and takes each tab's title from its
 * fragment. A null array counts as zero pages.
 */
package com.prirovik.widgets.tab;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private TabFragment[] fragments;

    public TabPagerAdapter(FragmentManager fm, TabFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or beyond the array length returns null instead of throwing.
        if (fragments != null && position < fragments.length)
            return fragments[position];

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (fragments != null && position < fragments.length)
            return fragments[position].getTabTitle();
        return null;
    }
}
