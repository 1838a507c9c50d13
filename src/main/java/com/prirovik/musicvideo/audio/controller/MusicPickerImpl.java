/*
 * Opens the music chooser and keeps a stored preference flag recording whether it was ever opened,
 * which drives a hint shown through the IndexListener. pickMusic sets the flag on its first call,
 * hides the hint and launches MusicActivity with request code 1, which
 * AudioController.onActivityResult expects. refreshVisibility reads the same flag to hide the hint
 * once it is set and show it otherwise.
 */
package com.prirovik.musicvideo.audio.controller;

import android.app.Activity;
import android.view.View;

import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.photo.video.views.IndexListener;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;

/**
 *
 * Choose music from local storage to make the video
 */
public class MusicPickerImpl implements MusicPicker {

    private IndexListener view;

    public MusicPickerImpl(IndexListener view) {
        this.view = view;
    }


    @Override
    public void pickMusic(Activity activity) {
        //删除提示
        final BooleanPrefField preference = new MusicVideoPreferences(activity).getEditVideoMusicClicked();
        if (!preference.get()) {
            preference.put(true);
            view.onPositionChanged(View.GONE);
        }
        MusicActivity.launch(activity, 1);
    }

    @Override
    public void refreshVisibility(Activity activity) {
        //刷新提示显示
        if (new MusicVideoPreferences(activity).getEditVideoMusicClicked().get()) {
            view.onPositionChanged(View.GONE);
        } else {
            view.onPositionChanged(View.VISIBLE);
        }
    }
}
