/*
 * Opens SettingActivity from the home screen's setting view, which MainActivity.setupViews wires
 * to it, after logging the home_photovideo_setting click.
 */
package com.prirovik.musicvideo.main;

import android.content.Intent;
import android.view.View;

import com.prirovik.musicvideo.SettingActivity;

class SettingClickListener implements View.OnClickListener {
  final MainActivity activity;

  SettingClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.logClick("home_photovideo_setting");
    activity.startActivity(new Intent(activity, SettingActivity.class));
  }
}
