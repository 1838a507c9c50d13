/*
 * Loads pages of tracks for a mood id and drives preview playback for the content screen. search
 * stores the id and fetches the current page, loadMore advances the page first, and refresh clears
 * the accumulated list and restarts at page 1. Each fetch runs on an IO thread and is mapped by
 * TracksMapper. The result is handed on the main thread to MusicsConsumer or ErrorConsumer, which
 * read and write this object's musics, page and isReachEnd fields directly.
 */
package com.prirovik.music.content;

import android.annotation.SuppressLint;

import com.prirovik.music.beans.Music;
import com.prirovik.music.network.ApiClient;
import com.prirovik.music.network.MusicApi;
import com.prirovik.music.player.MusicPlayer;

import java.util.ArrayList;
import java.util.List;

public class ContentPresenterImpl implements ContentPresenter {

    ContentView view;
    List<Music> musics = new ArrayList<>();
    // true once a page came back with fewer than 20 items, i.e. no further pages
    boolean isReachEnd;
    private String keyword;
    int page = 1;
    private Music currentMusic;
    private MusicPlayer player;

    public ContentPresenterImpl( ContentView view ) {
        this.view = view;
    }

    @Override
    public void pause() {
        if (player != null) player.stop();
    }


    @SuppressLint("CheckResult")
    private void loadMusics() {
        // Only the first page switches to the full-screen loading state, so later pages load while
        // the list stays on screen.
        if (page == 1 && view != null) view.showLoading();
        MusicApi api = ApiClient.getRetrofit().create( MusicApi.class );
        api.getTracksByMood( keyword, page, 20 ).subscribeOn( io.reactivex.schedulers.Schedulers.io() ).map( new TracksMapper( this ) )
                .observeOn( io.reactivex.android.schedulers.AndroidSchedulers.mainThread() )
                .subscribe( new MusicsConsumer( this ), new ErrorConsumer( this ) );

    }

    @Override
    public void loadMore() {
        // Advances a page only while isReachEnd is false.
        if (!isReachEnd) {
            page++;
            loadMusics();
        }
    }

    @Override
    public void search( String keyword ) {
        this.keyword = keyword;
        loadMusics();
    }

    @Override
    public void refresh() {
        if (!musics.isEmpty()) musics.clear();
        page = 1;
        loadMusics();
    }

    @Override
    public void play(Music music, MusicPlayer.PlayerCallback callback) {
        if (music == null) return;
        // Switching to a different track clears the playing and loading flags on the previous one,
        // so only one item looks active.
        if (currentMusic != music) {
            if (currentMusic != null) {
                currentMusic.setPlay(false);
                currentMusic.setLoading(false);
            }
            currentMusic = music;
        }
        // The player is built once, with the first callback passed in, and that callback stays in
        // use for later tracks.
        if (player == null) player = new MusicPlayer(callback);
        player.play(music);
    }
}
