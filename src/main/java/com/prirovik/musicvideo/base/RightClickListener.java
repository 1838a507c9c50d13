/*
 * Forwards a right-view click to the bar's activity as a menu selection with the id
 * action_bar_right, which onOptionsItemSelected can match.
 */
package com.prirovik.musicvideo.base;

import android.view.View;

import com.zentertain.videoflip.R;

class RightClickListener implements View.OnClickListener {
    final ActionBar actionBar;

    RightClickListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        actionBar.activity.onOptionsItemSelected(new ActionBar.StubMenuItem(R.id.action_bar_right));
    }
}
