/*
 * Updates tab visuals and the activity's panels as tabs change. Each tab's tag holds a string
 * resource id that picks the branch: the music tab shows the music panel and hides the transition
 * list, background and size tabs only mark their title selected, and any other tag shows the
 * transition list. Unselecting clears the title's selected state and hides the indicator.
 */
package com.prirovik.musicvideo.photo.video.views;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.zentertain.videoflip.R;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final PhotoVideoActivity activity;

    TabSelectionListener(PhotoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
        // Every tab needs a custom view holding tv_title and indicator and an Integer tag, since
        // the lookups and the unboxing here are unchecked.
        switch ((Integer) tab.getTag()) {
            // Background and size tabs leave the indicator and both panels as they were.
            case R.string.background:
                break;

            case R.string.music_fragment_music_title:
                activity.logClick("home_photovideo_music_click");
                activity.transitionList.setVisibility(View.GONE);
                activity.musicTab.setVisibility(View.VISIBLE);
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                break;

            case R.string.size:
                break;

            // Any unmatched tag lands here and switches to the transition list, hiding the music
            // panel.
            default:
                activity.logClick("home_photovideo_transition_click");
                activity.transitionList.setVisibility(View.VISIBLE);
                activity.musicTab.setVisibility(View.GONE);
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The indicator is hidden on every unselect, even for background and size tabs that never
        // showed it when selected.
        tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
        tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.GONE);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
