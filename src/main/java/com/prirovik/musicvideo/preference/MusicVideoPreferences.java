package com.prirovik.musicvideo.preference;

import android.content.Context;

import j.a.a.b.b_2;
import j.a.a.b.c_2;
import j.a.a.b.e_2;
import j.a.a.b.f_2;

/**
 * Keys are the stored preference names in the private "MusicVideoPreference" file; renaming one
 * loses values saved under the old key.
 */
public final class MusicVideoPreferences extends e_2 {
    public MusicVideoPreferences(Context context) {
        super(context.getSharedPreferences("MusicVideoPreference", Context.MODE_PRIVATE));
    }

    public b_2 getEditVideoMusicClicked() {
        return a("editVideoMusicClicked", false);
    }

    public b_2 getHasReportLocalVideoCount() {
        return a("hasReportLocalVideoCount", false);
    }

    /**
     * Passes true where most flags pass false.
     */
    public b_2 getIsAppFirstOpened() {
        return a("isAppFirstOpened", true);
    }

    public b_2 getIsDeleteClicked() {
        return a("isDeleteClicked", false);
    }

    public b_2 getIsFaceFront() {
        return a("isFaceFront", true);
    }

    public b_2 getIsPickUpClicked() {
        return a("isPickUpClicked", false);
    }

    public b_2 getIsRatingShowed() {
        return a("isRatingShowed", false);
    }

    /**
     * The long literal selects the long-typed overload.
     */
    public c_2 getOpenAppCount() {
        return a("openAppCount", 0L);
    }

    public f_2 getSearchHistory() {
        return a("searchHistory", "");
    }

    public f_2 getServerAddress() {
        return a("serverAddress", "http://prod.app-server.example/");
    }
}
