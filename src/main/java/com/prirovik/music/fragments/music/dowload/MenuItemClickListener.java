/*
 * Handles a tap on the swipe menu's remove item. It closes the menu, calls the presenter's
 * onPause, and then asks the presenter to delete the row at the tapped position.
 */
package com.prirovik.music.fragments.music.dowload;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

class MenuItemClickListener implements OnItemMenuClickListener {
    final DownloadFragment fragment;

    MenuItemClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        if (fragment.presenter != null) {
            fragment.presenter.onPause();
            fragment.presenter.deleteMusic(adapterPosition);
        }
    }
}
