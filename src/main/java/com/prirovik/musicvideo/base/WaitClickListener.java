/*
 * Does nothing on click; installed on the wait overlay so taps there are consumed rather than
 * passed on.
 */
package com.prirovik.musicvideo.base;

import android.view.View;

class WaitClickListener implements View.OnClickListener {
    final ActionBar actionBar;

    WaitClickListener(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        //disable click
    }
}
