/*
 * Presenter contract for the discover tab that adds a load call taking the activity whose assets
 * hold the data.
 */
package com.prirovik.music.fragments.music.discover;

import android.app.Activity;

import com.prirovik.music.fragments.music.base.LoadMorePresenter;

public interface DiscoverPresenter extends LoadMorePresenter {
    void loadDiscovers(Activity activity);
}
