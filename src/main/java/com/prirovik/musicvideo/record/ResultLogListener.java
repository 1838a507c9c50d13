/*
 * An API response callback that stays silent on success and logs the status of an unsuccessful
 * response at debug level; the response must not be null.
 */
package com.prirovik.musicvideo.record;

import com.prirovik.musicvideo.http.ApiRequest2;
import com.prirovik.musicvideo.http.ApiResponse;
import com.prirovik.zenutilis.Logger;

class ResultLogListener implements ApiRequest2.ResponseCallback {

    final RecordActivity activity;

    ResultLogListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ApiRequest2 request, ApiResponse response) {
        if (!response.isSuccessful()) {
            Logger.debug(response.getStatus().toString());
        }
    }
}
