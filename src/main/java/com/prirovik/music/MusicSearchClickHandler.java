/*
 * Handles clicks on the title bar image. It logs a search event keyed by the activity's mode, then
 * opens search with the current pager page and that mode.
 */
package com.prirovik.music;

import android.view.View;

import com.prirovik.music.search.BaseSearchActivity;
import com.prirovik.music.widgets.MusicBackColorTitleBar;

class MusicSearchClickHandler implements MusicBackColorTitleBar.OnImageClickListener {

  final MusicActivity activity;

  MusicSearchClickHandler(MusicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (!activity.effectMode) {
      activity.logClick("homepage_slideshow_music_search");
    } else {
      activity.logClick("homepage_effect_music_search");
    }
    // The current tab index and the mode are read at click time, so they match what the user sees
    // right now.
    BaseSearchActivity.startSearch(activity, activity.viewPager.getCurrentItem(),activity.effectMode);
  }
}
