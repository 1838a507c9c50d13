package com.prirovik.musicvideo.widgets.tab;

import android.view.View;

/**
 * Tab click: moves the pager to the tapped tab; a tap on the tab already selected is reported to
 * the reselect listener.
 */
class TabClickListener implements View.OnClickListener {
    final TabPagerIndicator indicator;

    TabClickListener(TabPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        TabPagerIndicator.TabItemView tabView = (TabPagerIndicator.TabItemView) view;
        int index = tabView.getIndex();
        boolean reselected = tabView.isSelected();
        indicator.setCurrentItem(index);
        if (reselected && indicator.tabReselectedListener != null) {
            indicator.tabReselectedListener.onTabReselected(index);
        }
    }
}
