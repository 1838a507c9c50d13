/*
 * Retrofit interface for the v1/tracks endpoint, queried either by search text or by mood id, with
 * the page number and page size as query parameters.
 */
package com.prirovik.music.network;

import com.prirovik.music.beans.Tracks;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MusicApi {

    @GET("v1/tracks")
    Observable<Tracks> searchTracks( @Query(value = "search") String name, @Query(value = "page") int page , @Query(value = "per_page")int per_page);

    @GET("v1/tracks")
    Observable<Tracks> getTracksByMood( @Query(value = "mood_ids") String moodId, @Query(value = "page") int page , @Query(value = "per_page")int per_page);
}
