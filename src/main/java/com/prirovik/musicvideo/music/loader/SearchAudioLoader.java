/*
 * Audio loader that runs one search request for the current query. setQuery stores the text and
 * restarts loading. onLoad then sends a list request built from the query, with this loader as the
 * callback. On success the response items are delivered, on failure the status goes to
 * setPagination, and either way loading is disabled. cancelCallbacks cancels any request still in
 * flight.
 */
package com.prirovik.musicvideo.music.loader;

import com.prirovik.musicvideo.api.beans.ListResponse2;
import com.prirovik.musicvideo.http.ApiRequest;
import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.musicvideo.http.RequestFactory;

public class SearchAudioLoader extends AudioLoader {

    private String query;
    private ApiRequest request;

    /**
     * restart follows the assignment, so the next onLoad sends the new query.
     */
    public void setQuery(String query) {
        this.query = query;
        restart();
    }

    @Override
    protected void onLoad() {
        // The request is kept in a field so that cancelCallbacks can cancel it.
        request = RequestFactory.audioListRequest(query, this);
        request.enqueue();
    }

    @Override
    public void onComplete(ApiRequest2 apiRequest, ApiResponse response) {
        if (response.isSuccessful()) {
            ListResponse2 listResponse = (ListResponse2) response.getBody();
            // A missing body is passed on as null data.
            onDataLoaded(listResponse != null ? listResponse.getItems() : null);
        } else {
            // On failure no data is delivered; only the response status reaches setPagination.
            setPagination(response.getStatus());
        }

        // disable is called after both branches, so each query's results come from the single
        // request sent in onLoad.
        disable();
    }

    @Override
    public void cancelCallbacks() {
        super.cancelCallbacks();

        // The request is cancelled after the base callbacks and cleared, so calling this twice
        // does no harm.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
