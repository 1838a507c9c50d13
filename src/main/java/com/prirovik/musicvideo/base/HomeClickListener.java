/*
 * Forwards a left-view click to the bar's activity as a menu selection with android.R.id.home.
 */
package com.prirovik.musicvideo.base;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final ActionBar actionBar;

    HomeClickListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        actionBar.activity.onOptionsItemSelected(new ActionBar.StubMenuItem(android.R.id.home));
    }
}
