/*
 * Click listener that holds one picked Music and passes it to the activity's returnResult, which
 * finishes the activity with it.
 */
package com.prirovik.music;

import android.view.View;

import com.prirovik.music.beans.Music;

class MusicPickClickListener implements View.OnClickListener {

  final MusicActivity activity;
  final Music music;

  MusicPickClickListener(MusicActivity activity, Music music) {
    this.activity = activity;
    this.music = music;
  }

  @Override
  public void onClick(View v) {
    activity.returnResult(music);
  }
}
