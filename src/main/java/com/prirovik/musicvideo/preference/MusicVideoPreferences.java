/*
 * Typed accessors over one private SharedPreferences file named MusicVideoPreference. Each getter
 * returns a field object bound to a key and a default, and values are read and written through
 * that field's get and put. A new instance can be created wherever a Context is available, and
 * every instance reads the same stored file.
 */
package com.prirovik.musicvideo.preference;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MusicVideoPreferences extends SharedPreferencesHelper {
    public MusicVideoPreferences(Context context) {
        // MODE_PRIVATE makes the file readable and writable only by this app.
        super(context.getSharedPreferences("MusicVideoPreference", Context.MODE_PRIVATE));
    }

    public BooleanPrefField getEditVideoMusicClicked() {
        return booleanField("editVideoMusicClicked", false);
    }

    public BooleanPrefField getHasReportLocalVideoCount() {
        return booleanField("hasReportLocalVideoCount", false);
    }

    /**
     * Defaults to true, so a key that was never written reads as a first launch.
     */
    public BooleanPrefField getIsAppFirstOpened() {
        return booleanField("isAppFirstOpened", true);
    }

    public BooleanPrefField getIsDeleteClicked() {
        return booleanField("isDeleteClicked", false);
    }

    /**
     * Also defaults to true when nothing has been stored.
     */
    public BooleanPrefField getIsFaceFront() {
        return booleanField("isFaceFront", true);
    }

    public BooleanPrefField getIsPickUpClicked() {
        return booleanField("isPickUpClicked", false);
    }

    public BooleanPrefField getIsRatingShowed() {
        return booleanField("isRatingShowed", false);
    }

    /**
     * A counter that starts at 0; callers increment it themselves with get followed by put.
     */
    public LongPrefField getOpenAppCount() {
        return longField("openAppCount", 0L);
    }

    public StringPrefField getSearchHistory() {
        return stringField("searchHistory", "");
    }

    public StringPrefField getServerAddress() {
        // This default applies only until a server address is stored, and a stored value replaces
        // it.
        return stringField("serverAddress", "http://prod.app-server.example/");
    }
}
