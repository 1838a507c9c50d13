/*
 * Turns one API response into a list of Music items, one per Track, as a step of the Rx chain that
 * runs before the results reach the main thread.
 */
package com.prirovik.music.content;

import com.prirovik.music.beans.Music;
import com.prirovik.music.beans.Track;
import com.prirovik.music.beans.Tracks;

import java.util.ArrayList;
import java.util.List;

 class TracksMapper implements io.reactivex.functions.Function<Tracks, List<Music>> {
    final ContentPresenterImpl presenter;

    TracksMapper( ContentPresenterImpl presenter ) {
        this.presenter = presenter;
    }

    @Override
    public List<Music> apply( Tracks tracks ) throws Exception {
        List<Music> musics = new ArrayList<>();
        List<Track> items = tracks.getTracks();
        // A missing or empty track list gives an empty result rather than null, so MusicsConsumer
        // still runs and can mark the end.
        if (items != null && !items.isEmpty()) {
            for (Track t : items) {
                musics.add( new Music( t ) );
            }
        }
        return musics;
    }
}
