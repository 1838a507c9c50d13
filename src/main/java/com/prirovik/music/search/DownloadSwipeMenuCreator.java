/*
 * Builds the single remove item shown when a download row is swiped; it goes on the right-hand
 * menu only, the left menu stays empty, and viewType does not change it.
 */
package com.prirovik.music.search;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.prirovik.music.ColorIds;
import com.prirovik.music.StringIds;

import androidx.core.content.res.ResourcesCompat;

class DownloadSwipeMenuCreator implements SwipeMenuCreator {
    final DownloadSearchActivity activity;

    DownloadSwipeMenuCreator(DownloadSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

        // Sizes are given in dp, 94 wide and 76 high, and passed through the activity's dpToPx
        // before use.
        int width = activity.dpToPx(94.0F);
        int height = activity.dpToPx(76.0F);

        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setWidth(width);
        deleteItem.setHeight(height);
        // Colors are resolved with ResourcesCompat and a null theme, so the resource values are
        // used as defined.
        deleteItem.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), ColorIds.music_red2, null));
        deleteItem.setTextSize(16);
        deleteItem.setTextColor(ResourcesCompat.getColor(activity.getResources(), ColorIds.white_color, null));
        deleteItem.setText(StringIds.music_remove);
        swipeRightMenu.addMenuItem(deleteItem);
    }
}
