/*
 * Switches the bottom panel of BackgroundActivity between its two tabs and logs each switch: tab 0
 * shows the color list and tab 1 the size options.
 */
package com.prirovik.musicvideo.photo.backgroud;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatro.common.size.SizeOptionsView;
import com.flyco.tablayout.listener.OnTabSelectListener;

@SuppressWarnings("Convert2Lambda")
class TabSwitchListener implements OnTabSelectListener {

    final BackgroundActivity activity;
    final RecyclerView recyclerView;
    final SizeOptionsView sizeOptionsView;

    TabSwitchListener(BackgroundActivity activity, RecyclerView recyclerView,
                      SizeOptionsView sizeOptionsView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.sizeOptionsView = sizeOptionsView;
    }

    @Override
    public void onTabSelect(int position) {
        // Positions other than 0 and 1 change nothing; the hidden panel uses GONE so the visible
        // one takes its place.
        if (position == 0) {
            // Background
            activity.logClick("pve_bgnsize_background");
            recyclerView.setVisibility(View.VISIBLE);
            sizeOptionsView.setVisibility(View.GONE);
        } else if (position == 1) {
            // Size
            activity.logClick("pve_bgnsize_canvas");
            sizeOptionsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselect(int position) {

    }
}
