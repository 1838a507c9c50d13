/*
 * Operations the content screen asks of its presenter, covering paged loading of a mood's tracks
 * and control of one preview player.
 */
package com.prirovik.music.content;

import com.prirovik.music.beans.Music;
import com.prirovik.music.player.MusicPlayer;

public interface ContentPresenter {

    void loadMore();

    void search( String mood );

    void refresh();

    void play(Music music, MusicPlayer.PlayerCallback callback);

    void pause();
}
