/*
 * Response callback for the search log request sent by SearchHistory.saveSearch. An unsuccessful
 * response only writes its status to the error log, and a successful one does nothing.
 */
package com.prirovik.musicvideo.music.presenter;

import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.zenutilis.Logger;

/**
 * Log error if search log is failed.
 *
 */
class SearchLogCallback implements ApiRequest2.ResponseCallback {
    final SearchHistory owner;

    SearchLogCallback(SearchHistory history) {
        this.owner = history;
    }

    @Override
    public void onComplete(ApiRequest2 request, ApiResponse response) {
        if (!response.isSuccessful()) {
            Logger.error(response.getStatus().toString());
        }
    }
}
