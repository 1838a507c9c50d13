/*
 * Converts the API's Tracks response into Music objects, one per Track in the same order. A null
 * or empty track list yields an empty list, which SearchResultConsumer treats as the last page. It
 * runs on the io scheduler because it comes before observeOn in requestPage.
 */
package com.prirovik.music.search;

import com.prirovik.music.beans.Music;
import com.prirovik.music.beans.Track;
import com.prirovik.music.beans.Tracks;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

class SearchTracksMapper implements Function<Tracks, List<Music>> {
    final SearchPresenterImpl owner;

    SearchTracksMapper(SearchPresenterImpl owner) {
        this.owner = owner;
    }

    @Override
    public List<Music> apply(Tracks tracks) throws Exception {
        List<Music> musics = new ArrayList<>();
        List<Track> trackList = tracks.getTracks();
        if (null != trackList && !trackList.isEmpty()) {
            for (Track track : trackList) {
                musics.add(new Music(track));
            }
        }
        return musics;
    }
}
