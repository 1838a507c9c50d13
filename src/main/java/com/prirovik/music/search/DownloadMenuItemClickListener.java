/*
 * Removes a downloaded track when its swipe menu item is tapped, then pauses playback through the
 * presenter.
 */
package com.prirovik.music.search;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

class DownloadMenuItemClickListener implements OnItemMenuClickListener {
    final DownloadSearchActivity activity;

    DownloadMenuItemClickListener(DownloadSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // The menu is closed before the presenter check, so the row slides back even when nothing
        // is deleted.
        menuBridge.closeMenu();
        if (activity.presenter != null) {
            ((DownloadSearchPresenter) activity.presenter).deleteMusic(adapterPosition);
            activity.presenter.pause();
        }
    }
}
