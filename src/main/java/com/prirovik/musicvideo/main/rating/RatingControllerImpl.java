/*
 * Backs RatingController with stored preferences: showing and launch counting go to RatingHelper,
 * while the done flag lives in the IsPickUpClicked preference, separate from the helper's shown
 * flag. Each method reads a fresh MusicVideoPreferences.
 */
package com.prirovik.musicvideo.main.rating;

import android.app.Activity;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.main.RatingHelper;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;

import org.androidannotations.api.sharedpreferences.AbstractPrefField;

public class RatingControllerImpl implements RatingController {

    private RatingHelper helper = new RatingHelper();

    @Override
    public void showRating(Activity activity) {
        helper.showRatingIfNeeded(activity);
    }

    @Override
    public boolean isRatingDone() {
        MusicVideoPreferences preferences = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
        // Reports the flag markRatingDone sets; MainActivity uses it to hide the hot marker, and
        // it does not affect whether the dialog shows.
        return preferences.getIsPickUpClicked().get();
    }

    @Override
    public void markRatingDone() {
        MusicVideoPreferences preferences = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
        AbstractPrefField<Boolean> isPickUpClickedPreference = preferences.getIsPickUpClicked();
        if (!isPickUpClickedPreference.get()) {
            isPickUpClickedPreference.put(true);
    }

    }

    @Override
    public void incrementLaunchCount() {
        helper.incrementLaunchCount();
    }

    @Override
    public void resetRating() {
        // Clears only the first-opened flag, leaving the shown, done and launch count values as
        // they are.
        MusicVideoPreferences preferences = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
        AbstractPrefField<Boolean> isAppFirstOpenedPreference = preferences.getIsAppFirstOpened();
        if (isAppFirstOpenedPreference.get()) {
            isAppFirstOpenedPreference.put(false);
        }
    }
}
