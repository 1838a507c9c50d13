package com.prirovik.music.network;

import com.prirovik.music.beans.Tracks;

import k.c.d_2;
import k.c.p;

/**
 * Both calls share the v1/tracks path and differ only in the first parameter's name.
 */
public interface MusicApi {

    @d_2("v1/tracks")
    e.c.d_2<Tracks> searchTracks( @p(value = "search") String name, @p(value = "page") int page , @p(value = "per_page")int per_page);

    @d_2("v1/tracks")
    e.c.d_2<Tracks> getTracksByMood( @p(value = "mood_ids") String moodId, @p(value = "page") int page , @p(value = "per_page")int per_page);
}
