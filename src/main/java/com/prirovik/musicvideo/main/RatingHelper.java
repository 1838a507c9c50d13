/*
 * Decides from stored preferences whether to show the rating dialog, shows it, and records that it
 * was shown so later checks skip it; it also counts app launches, which MainActivity bumps through
 * RatingControllerImpl in onCreate.
 */
package com.prirovik.musicvideo.main;

import android.app.Activity;
import android.os.Build;

import com.prirovik.musicvideo.MusicVideoApplication;
import com.prirovik.musicvideo.SwitchState;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;
import com.prirovik.musicvideo.widgets.RatingDialog;

import org.androidannotations.api.sharedpreferences.AbstractPrefField;

import java.util.Locale;

public class RatingHelper {

    private boolean shouldShowRating() {

        MusicVideoPreferences preferences = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
        // Open count must exceed 1, so the first launch never shows it; the second launch, with
        // count 2, can.
        return !isRated()
                && preferences.getOpenAppCount().get() > 1
                && SwitchState.getInstance().isEnabled()
                && isCountryAllowed();
    }

    private boolean isCountryAllowed() {
        String country = Locale.getDefault().getCountry();
        // API 21 or newer allows every country; older devices allow only US, ES and RU, so API 19
        // in FR gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                || country.equalsIgnoreCase(Locale.US.getCountry())
                || country.equalsIgnoreCase("ES")
                || country.equalsIgnoreCase("RU");
    }

    private boolean isRated() {
        MusicVideoPreferences preferences = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
        return preferences.getIsRatingShowed().get();
    }

    private void markRated() {
        MusicVideoPreferences preferences = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
        AbstractPrefField<Boolean> isRatingShowedPreference = preferences.getIsRatingShowed();
        if (!isRatingShowedPreference.get()) {
            isRatingShowedPreference.put(true);
        }
    }

    public void showRatingIfNeeded(Activity activity) {
        if (shouldShowRating()) {
            RatingDialog.show(activity);
            // Marked right after showing, so isRated turns true and later calls skip the dialog
            // while the flag stays set.
            markRated();
        }
    }

    public void incrementLaunchCount() {
        MusicVideoPreferences preferences = new MusicVideoPreferences(MusicVideoApplication.getAppContext());
        AbstractPrefField<Long> openAppCount = preferences.getOpenAppCount();
        openAppCount.put(openAppCount.get() + 1);
    }
}
