/*
 * Builds the single remove item on the right side of each download row's swipe menu. The item is
 * sized in density-independent units and colored from app resources.
 */
package com.prirovik.music.fragments.music.dowload;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.prirovik.music.ColorIds;
import com.prirovik.music.StringIds;

class SwipeMenuFactory implements SwipeMenuCreator {
    final DownloadFragment fragment;

    SwipeMenuFactory(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu,
                             SwipeMenu rightMenu,
                             int position) {
        SwipeMenuItem rightMenuItem = new SwipeMenuItem(fragment.getContext());

        // Sizes go through dpToPx, so the button stays 94 by 76 dp on any screen; at density 3.0
        // that is 282 by 228 pixels.
        rightMenuItem.setWidth( fragment.dpToPx(94));
        rightMenuItem.setHeight( fragment.dpToPx(76));

        rightMenuItem.setBackgroundColor(androidx.core.content.res.ResourcesCompat.getColor(fragment.getResources(), ColorIds.music_red2, null));
        rightMenuItem.setTextSize(16);
        rightMenuItem.setTextColor(androidx.core.content.res.ResourcesCompat.getColor(fragment.getResources(), ColorIds.white_color, null));
        // Only the right menu gets an item, so the remove button appears on that side alone.
        rightMenuItem.setText(StringIds.music_remove);
        rightMenu.addMenuItem(rightMenuItem);
    }
}
