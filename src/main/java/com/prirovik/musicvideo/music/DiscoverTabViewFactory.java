/*
 * Builds each tab view for the discover pager's SmartTabLayout, where the first tab is an icon and
 * every other tab is a text label. Labels come from DiscoverAdapter.titleResIds by position, the
 * same array DiscoverPagerAdapter uses for page titles, so tabs and pages line up.
 */
package com.prirovik.musicvideo.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.prirovik.music.adapter.DiscoverAdapter;
import com.zentertain.videoflip.R;

class DiscoverTabViewFactory implements SmartTabLayout.TabProvider {

    final DiscoverFragment fragment;
    final LayoutInflater inflater;

    DiscoverTabViewFactory(DiscoverFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Position 0 is the downloads page, so it shows an icon instead of a title.
        if (position == 0) {
            View view = inflater.inflate(R.layout.music_download_tab_icon, container, false);
            // The icon id comes from another module's R class, so the inflated layout has to
            // contain a view with that id.
            ImageView iv = view.findViewById(com.velsavan.ad.R.id.icon);
            iv.setImageResource(R.drawable.ic_donwloaded_music_selector);
            return view;
        }
        // Inflated with attachToRoot false; the unattached view is returned for the tab layout to
        // add itself.
        TextView tab = (TextView) inflater.inflate(R.layout.music_discover_tab_text, container, false);
        tab.setText(fragment.getString(DiscoverAdapter.titleResIds[position]));
        return tab;
    }
}
