/*
 * Click handler for the back view that closes the owning MusicContentActivity by calling finish on
 * it.
 */
package com.prirovik.music.content;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final  MusicContentActivity activity;

    BackClickListener( MusicContentActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.finish();
    }
}
