/*
 * Logs a click, then asks the hosting MusicActivity to select the title for the discover pager's
 * current page.
 */
package com.prirovik.musicvideo.music;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quatatro.common.Analytics;

class DiscoverCategoriesClickListener implements View.OnClickListener {

    final DiscoverFragment fragment;

    DiscoverCategoriesClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.logClick("pve_selectmusic_discover_categories");
        FragmentActivity activity = fragment.getActivity();
        // getActivity() can be null while the fragment is detached, or another activity type;
        // instanceof rejects both, so only the log happens then.
        if (activity instanceof MusicActivity) {
            MusicActivity musicActivity = (MusicActivity) activity;
            // The pager's current page index is passed directly as the title index.
            musicActivity.selectTitle(fragment.viewPager.getCurrentItem());
        }
    }
}
