/*
 * Callbacks through which the presenter reports loading, failure, the accumulated results, or a
 * finished load with nothing new to the screen.
 */
package com.prirovik.music.content;

import com.prirovik.music.beans.Music;

import java.util.List;

public interface ContentView {

    void showLoading();

    void showError();

    void showMusics( List<Music> musics , boolean isReachEnd);

    void showEmpty();
}
