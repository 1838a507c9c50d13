package com.prirovik.musicvideo.widgets.tab;

import android.view.View;

/**
 * Scrolls the strip so that the selected tab sits in its middle, then clears the pending job.
 */
class TabSelectorRunnable implements Runnable {
    final TabPagerIndicator indicator;
    final View tabView;

    TabSelectorRunnable(TabPagerIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.tabSelector = null;
    }
}
