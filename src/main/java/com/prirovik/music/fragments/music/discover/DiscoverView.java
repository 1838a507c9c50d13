/*
 * View contract for the discover tab, receiving the flattened list of header beans and music items
 * to display.
 */
package com.prirovik.music.fragments.music.discover;

import com.prirovik.music.fragments.music.base.MusicListView;

import java.util.List;

public interface DiscoverView extends MusicListView<DiscoverPresenter> {
    void showDiscovers(List<Object> discovers);
}
