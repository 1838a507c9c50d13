package com.prirovik.music;

import android.view.View;

import com.prirovik.music.widgets.MusicBackColorTitleBar;

/**
 * Logs a click whose key depends on the mode, then hands off to the activity's normal back
 * handling.
 */
class MusicBackClickHandler implements MusicBackColorTitleBar.OnBackClickListener {

  final MusicActivity activity;

  MusicBackClickHandler(MusicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.effectMode) {
      activity.logClick("homepage_effect_music_back");
    } else {
      activity.logClick("homepage_slideshow_music_back");
    }
    activity.onBackPressed();
  }
}
